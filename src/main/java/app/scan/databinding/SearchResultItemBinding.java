/*
 * Binds a search result row. bind casts the root to ConstraintLayout and finds seven children by
 * id, among them a FlexTagLayout for tags and a LinearLayout holding the content text, then passes
 * them to the constructor in parameter order. The one-argument inflate uses no parent; the
 * three-argument one inflates against the parent and attaches only on request.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.widget.FlexTagLayout;

import com.norvetor.scanner.R;

/**
 * View binding of search_result_item: a found document or folder with its icon, name, date or count, tags and the matched text.
 */
public final class SearchResultItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final FlexTagLayout flexTags;
    public final ImageView imageIcon;
    public final LinearLayout linearContent;
    public final TextView textContent;
    public final TextView textCount;
    public final TextView textDesc;
    public final TextView textName;

    /**
     * Four of the parameters are TextViews, so their order must match bind exactly; the compiler
     * would not catch a swap.
     */
    public SearchResultItemBinding(ConstraintLayout rootView, FlexTagLayout flexTags, ImageView imageIcon, LinearLayout linearContent, TextView textContent, TextView textCount, TextView textDesc, TextView textName) {
        this.rootView = rootView;
        this.flexTags = flexTags;
        this.imageIcon = imageIcon;
        this.linearContent = linearContent;
        this.textContent = textContent;
        this.textCount = textCount;
        this.textDesc = textDesc;
        this.textName = textName;
    }

    // region @Override
    @Override
    public final ConstraintLayout getRoot() {
        return rootView;
    }
    // endregion

    public static SearchResultItemBinding inflate(LayoutInflater inflater) {
        // With a null parent, the row's own layout_ width and height are not applied during
        // inflation.
        return inflate(inflater, null, false);
    }

    public static SearchResultItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The attach flag is false here, so the parent provides layout params but does not get the
        // view until the addView below.
        View root = inflater.inflate(R.layout.search_result_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchResultItemBinding bind(View view) {
        // Missing ids give null fields; a root that is not a ConstraintLayout throws
        // ClassCastException.
        return new SearchResultItemBinding((ConstraintLayout) view,
            view.findViewById(R.id.flexTags),
            view.findViewById(R.id.imageIcon),
            view.findViewById(R.id.linearContent),
            view.findViewById(R.id.textContent),
            view.findViewById(R.id.textCount),
            view.findViewById(R.id.textDesc),
            view.findViewById(R.id.textName));
    }
}
