/*
 * Wraps help_service_tel_fragment, whose one required view is the phone number text. bind throws
 * NullPointerException naming the resource if that view is absent, so a binding made by bind
 * always has textTel. inflate builds the view detached, attaches it only on request, then binds.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvetor.scanner.R;

/**
 * View binding of help_service_tel_fragment: the support phone number, which dials when tapped.
 */
public final class HelpServiceTelFragmentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView textTel;

    public HelpServiceTelFragmentBinding(LinearLayout rootView, TextView textTel) {
        this.rootView = rootView;
        this.textTel = textTel;
    }

    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }

    public static HelpServiceTelFragmentBinding bind(View view) {
        int id;
        id = R.id.textTel;
        TextView textTel = ViewBindings.findChildViewById(view, id);
        // getResourceName turns the numeric id into its full resource name, which makes the
        // message readable.
        if (textTel == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        return new HelpServiceTelFragmentBinding((LinearLayout) view, textTel);
    }

    public static HelpServiceTelFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The false argument leaves attaching to addView, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.help_service_tel_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
