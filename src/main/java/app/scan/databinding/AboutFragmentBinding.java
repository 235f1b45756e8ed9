/*
 * Ties the about_fragment layout to typed fields. inflate creates the view tree, bind looks up
 * each required child by id and fails fast, and the constructor only stores the references.
 * Callers reach the whole tree through getRoot and the five child fields.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import appx.widget.ListTile;
import appx.widget.SafeActionBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvetor.scanner.R;

/**
 * View binding of about_fragment: the title bar, version, website and detail tiles and the
 * agreement links.
 */
public final class AboutFragmentBinding implements ViewBinding {
    /**
     * bind casts the given view to LinearLayout, so a layout with any other root type throws
     * ClassCastException.
     */
    public final LinearLayout rootView;
    public final TextView textAgreement;
    public final TextView textVersion;
    public final ListTile tileDetail;
    public final ListTile tileWebsite;
    public final SafeActionBar titleBar;

    public AboutFragmentBinding(LinearLayout rootView, TextView textAgreement, TextView textVersion, ListTile tileDetail, ListTile tileWebsite, SafeActionBar titleBar) {
        this.rootView = rootView;
        this.textAgreement = textAgreement;
        this.textVersion = textVersion;
        this.tileDetail = tileDetail;
        this.tileWebsite = tileWebsite;
        this.titleBar = titleBar;
    }

    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up the children in the order shown and stops at the first one missing, so the
     * exception names only that id.
     */
    public static AboutFragmentBinding bind(View view) {
        // Reused for each lookup so the error branch can turn the current id into its resource
        // name.
        int id;
        id = R.id.textAgreement;
        // ViewBindings.findChildViewById searches the view's descendants, not the view itself, and
        // returns null when no child has the id.
        TextView textAgreement = ViewBindings.findChildViewById(view, id);
        if (textAgreement == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = R.id.textVersion;
        TextView textVersion = ViewBindings.findChildViewById(view, id);
        if (textVersion == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = R.id.tileDetail;
        ListTile tileDetail = ViewBindings.findChildViewById(view, id);
        if (tileDetail == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = R.id.tileWebsite;
        ListTile tileWebsite = ViewBindings.findChildViewById(view, id);
        if (tileWebsite == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = R.id.titleBar;
        SafeActionBar titleBar = ViewBindings.findChildViewById(view, id);
        if (titleBar == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // Only reached when all five children were found, so no field of the result is null.
        return new AboutFragmentBinding((LinearLayout) view, textAgreement, textVersion, tileDetail, tileWebsite, titleBar);
    }

    public static AboutFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout's own root, where true would make the inflater
        // return the parent. Passing the parent still gives the root that parent's layout params.
        View root = inflater.inflate(R.layout.about_fragment, parent, false);
        // A true flag needs a non-null parent, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
