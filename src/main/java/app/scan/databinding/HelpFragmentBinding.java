/*
 * Binds the two ListTile entries of help_fragment to a typed holder and refuses to build one when
 * either tile is absent. inflate creates the view detached, optionally attaches it, and hands it
 * to bind, which validates each id in turn.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import appx.widget.ListTile;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvetor.scanner.R;

/**
 * View binding of help_fragment: the phone support and feedback tiles.
 */
public final class HelpFragmentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ListTile itemFeedback;
    public final ListTile itemServiceTel;

    public HelpFragmentBinding(LinearLayout rootView, ListTile itemFeedback, ListTile itemServiceTel) {
        this.rootView = rootView;
        this.itemFeedback = itemFeedback;
        this.itemServiceTel = itemServiceTel;
    }

    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }

    public static HelpFragmentBinding bind(View view) {
        // One id variable is reused for every lookup, so the error message names whichever view
        // was missing.
        int id;
        id = R.id.itemFeedback;
        // findChildViewById searches below the root, and a miss throws just after. A binding built
        // here therefore never holds a null tile.
        ListTile itemFeedback = ViewBindings.findChildViewById(view, id);
        if (itemFeedback == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = R.id.itemServiceTel;
        ListTile itemServiceTel = ViewBindings.findChildViewById(view, id);
        if (itemServiceTel == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // Reached only when both tiles were found. A root that is not a LinearLayout still throws
        // ClassCastException.
        return new HelpFragmentBinding((LinearLayout) view, itemFeedback, itemServiceTel);
    }

    public static HelpFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.help_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
