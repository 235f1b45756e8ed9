/*
 * Binds one list-mode folder row, the smallest of the file-list bindings: a checkbox and two texts
 * beside the root. inflate builds the row detached and optionally adds it to parent. bind finds
 * the three children by id and passes them to the constructor.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norvetor.scanner.R;

/**
 * View binding of file_item_list_folder: a folder row of the file list (list mode).
 */
public final class FileItemListFolderBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CheckBox checkBox;
    public final TextView textDesc;
    public final TextView textName;

    /**
     * textDesc and textName are both TextView, so swapping them still compiles and bind's argument
     * order must match.
     */
    public FileItemListFolderBinding(ConstraintLayout rootView, CheckBox checkBox, TextView textDesc, TextView textName) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.textDesc = textDesc;
        this.textName = textName;
    }

    // region @Override
    @Override
    public final ConstraintLayout getRoot() {
        return rootView;
    }
    // endregion

    public static FileItemListFolderBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the caller must add the root itself.
        return inflate(inflater, null, false);
    }

    public static FileItemListFolderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.file_item_list_folder, parent, false);
        // A null parent here throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FileItemListFolderBinding bind(View view) {
        // The cast requires a ConstraintLayout root; missing ids give null fields.
        return new FileItemListFolderBinding((ConstraintLayout) view,
            view.findViewById(R.id.checkBox),
            view.findViewById(R.id.textDesc),
            view.findViewById(R.id.textName));
    }
}
