/*
 * Binds the feedback screen. inflate builds the layout detached, optionally adds it to parent, and
 * calls bind, which searches the root for the action bar, the two edit fields and the submit text.
 * Unlike a plain findViewById lookup, bind throws when any of the four views is missing. A binding
 * returned by bind therefore has every field non-null. The constructor only stores what bind
 * found.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import appx.widget.SafeActionBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvetor.scanner.R;

/**
 * View binding of feedback_fragment: the feedback text, the contact and the submit button, under
 * the names the submit listener reads (content, contact).
 */
public final class FeedbackFragmentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final SafeActionBar actionBar;
    public final EditText contact;
    public final EditText content;
    public final TextView textSubmit;

    public FeedbackFragmentBinding(LinearLayout rootView, SafeActionBar actionBar, EditText contact, EditText content, TextView textSubmit) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.contact = contact;
        this.content = content;
        this.textSubmit = textSubmit;
    }

    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }

    public static FeedbackFragmentBinding bind(View view) {
        // id is reused for each lookup so the exception message can name the resource that was not
        // found.
        int id;
        id = R.id.actionBar;
        // findChildViewById searches the children of view and returns null when none matches.
        SafeActionBar actionBar = ViewBindings.findChildViewById(view, id);
        if (actionBar == null) {
            // getResourceName turns the numeric id into its resource name for the message. The
            // four checks run in field order, so only the first missing view is reported.
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = R.id.contact;
        EditText contact = ViewBindings.findChildViewById(view, id);
        if (contact == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = R.id.content;
        EditText content = ViewBindings.findChildViewById(view, id);
        if (content == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = R.id.textSubmit;
        TextView textSubmit = ViewBindings.findChildViewById(view, id);
        if (textSubmit == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // The cast runs only after all four lookups succeed; a root that is not a LinearLayout
        // then throws ClassCastException.
        return new FeedbackFragmentBinding((LinearLayout) view, actionBar, contact, content, textSubmit);
    }

    public static FeedbackFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.feedback_fragment, parent, false);
        // attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
