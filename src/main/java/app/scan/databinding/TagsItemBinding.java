/*
 * Wraps the tags_item row layout so callers reach its root, divider, delete icon and text views as
 * fields. Both inflate overloads build the view tree and pass it to bind, which looks up each
 * child by id and stores it. getRoot returns the ConstraintLayout root.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norvetor.scanner.R;

/**
 * View binding of tags_item: one tag row: its text, a delete icon and a divider.
 */
public final class TagsItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final View divider;
    public final ImageView imageDelete;
    public final TextView text;

    public TagsItemBinding(ConstraintLayout rootView, View divider, ImageView imageDelete, TextView text) {
        this.rootView = rootView;
        this.divider = divider;
        this.imageDelete = imageDelete;
        this.text = text;
    }

    // region @Override
    @Override
    public final ConstraintLayout getRoot() {
        return rootView;
    }
    // endregion

    public static TagsItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to inflate only so the root takes layout params from it. Attaching is
     * left to the flag, and a true flag with a null parent fails in addView.
     */
    public static TagsItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tags_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Children are not checked here, so a missing id leaves that field null. A root that is not a
     * ConstraintLayout throws ClassCastException.
     */
    public static TagsItemBinding bind(View view) {
        return new TagsItemBinding((ConstraintLayout) view,
            view.findViewById(R.id.divider),
            view.findViewById(R.id.imageDelete),
            view.findViewById(R.id.text));
    }
}
