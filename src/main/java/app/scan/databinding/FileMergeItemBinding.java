/*
 * Wraps one row of file_merge_item and exposes its icon, name, description and page count views as
 * final fields. inflate defers to bind for every lookup, and the row's root must be a
 * ConstraintLayout for the cast there to succeed.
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
 * View binding of file_merge_item: one document of the merge list: icon, name, description and page count.
 */
public final class FileMergeItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView imageIcon;
    public final TextView textCount;
    public final TextView textDesc;
    public final TextView textName;

    public FileMergeItemBinding(ConstraintLayout rootView, ImageView imageIcon, TextView textCount, TextView textDesc, TextView textName) {
        this.rootView = rootView;
        this.imageIcon = imageIcon;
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

    public static FileMergeItemBinding inflate(LayoutInflater inflater) {
        // Gives an unattached row whose root layout_ attributes are ignored, since there is no
        // parent to build params from.
        return inflate(inflater, null, false);
    }

    public static FileMergeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The false argument keeps inflate from attaching, so a true attachToParent attaches
        // exactly once, via addView.
        View root = inflater.inflate(R.layout.file_merge_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FileMergeItemBinding bind(View view) {
        // Each lookup may return null if the id is absent, and the constructor stores the results
        // as given.
        return new FileMergeItemBinding((ConstraintLayout) view,
            view.findViewById(R.id.imageIcon),
            view.findViewById(R.id.textCount),
            view.findViewById(R.id.textDesc),
            view.findViewById(R.id.textName));
    }
}
