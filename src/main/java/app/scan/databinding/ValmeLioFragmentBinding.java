/*
 * Binds the dist_result_fragment layout: the LinearLayout root and seven child views become final
 * fields. The children are three value texts, three button texts and a FeedView. inflate builds
 * the tree and passes it to bind, which resolves every id before constructing the binding. A
 * binding therefore exists only when all seven children are present.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import appx.ad.FeedView;
import com.norvetor.scanner.R;

/**
 * View binding of dist_result_fragment (the distance measure's result): the three values, the unlock, measure-again and home buttons and the feed ad.
 */
public final class ValmeLioFragmentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView actionButton;
    public final FeedView feedView;
    public final TextView homeButton;
    public final TextView textDistance;
    public final TextView textHeight;
    public final TextView textStature;
    public final TextView toggleButton;

    public ValmeLioFragmentBinding(LinearLayout rootView, TextView actionButton, FeedView feedView, TextView homeButton, TextView textDistance, TextView textHeight, TextView textStature, TextView toggleButton) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.feedView = feedView;
        this.homeButton = homeButton;
        this.textDistance = textDistance;
        this.textHeight = textHeight;
        this.textStature = textStature;
        this.toggleButton = toggleButton;
    }

    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }

    public static ValmeLioFragmentBinding bind(View view) {
        // id is reused for every lookup so the failure message can name, through getResourceName,
        // whichever resource was missing.
        int id;
        // Lookups run in field order, and the first missing child stops binding with a
        // NullPointerException naming that id. For example, a layout without textHeight fails at
        // that step, after actionButton, feedView, homeButton and textDistance were found.
        id = R.id.actionButton;
        TextView actionButton = ViewBindings.findChildViewById(view, id);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = R.id.feedView;
        FeedView feedView = ViewBindings.findChildViewById(view, id);
        if (feedView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = R.id.homeButton;
        TextView homeButton = ViewBindings.findChildViewById(view, id);
        if (homeButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = R.id.textDistance;
        TextView textDistance = ViewBindings.findChildViewById(view, id);
        if (textDistance == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = R.id.textHeight;
        TextView textHeight = ViewBindings.findChildViewById(view, id);
        if (textHeight == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = R.id.textStature;
        TextView textStature = ViewBindings.findChildViewById(view, id);
        if (textStature == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = R.id.toggleButton;
        TextView toggleButton = ViewBindings.findChildViewById(view, id);
        if (toggleButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // Only the root is cast, without a check, so a root that is not a LinearLayout throws
        // ClassCastException.
        return new ValmeLioFragmentBinding((LinearLayout) view, actionButton, feedView, homeButton, textDistance, textHeight, textStature, toggleButton);
    }

    /**
     * There is no one-argument overload here. Passing attachToParent as true needs a non-null
     * parent, since addView is called on it.
     */
    public static ValmeLioFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // False is passed so inflate never attaches. The parent only supplies layout params, and
        // the attach below happens at most once.
        View root = inflater.inflate(R.layout.dist_result_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
