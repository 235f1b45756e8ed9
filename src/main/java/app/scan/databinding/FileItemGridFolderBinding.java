/*
 * Binds one grid folder cell. inflate builds the tree without attaching, optionally adds it to
 * parent, and passes the root to bind. bind looks up the checkbox, icon and three texts by id and
 * hands them to the constructor to store. Unlike the grid document cell, this cell has no tag
 * layout.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norvetor.scanner.R;

/**
 * View binding of file_item_grid_folder: a folder cell of the file list (grid mode).
 */
public final class FileItemGridFolderBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CheckBox checkBox;
    public final ImageView imageIcon;
    public final TextView textCount;
    public final TextView textDesc;
    public final TextView textName;

    /**
     * Count, description and name are all TextView, so the argument order in bind is the only
     * thing keeping them apart.
     */
    public FileItemGridFolderBinding(ConstraintLayout rootView, CheckBox checkBox, ImageView imageIcon, TextView textCount, TextView textDesc, TextView textName) {
        this.rootView = rootView;
        this.checkBox = checkBox;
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

    public static FileItemGridFolderBinding inflate(LayoutInflater inflater) {
        // Detached with no parent, so the caller must add the root.
        return inflate(inflater, null, false);
    }

    public static FileItemGridFolderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.file_item_grid_folder, parent, false);
        // Requires parent to be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FileItemGridFolderBinding bind(View view) {
        // The root must be a ConstraintLayout or the cast throws ClassCastException; a missing id
        // yields a null field.
        return new FileItemGridFolderBinding((ConstraintLayout) view,
            view.findViewById(R.id.checkBox),
            view.findViewById(R.id.imageIcon),
            view.findViewById(R.id.textCount),
            view.findViewById(R.id.textDesc),
            view.findViewById(R.id.textName));
    }
}
