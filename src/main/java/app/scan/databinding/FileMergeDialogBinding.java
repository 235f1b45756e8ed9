/*
 * Binds the merge sheet. inflate builds the layout detached and adds it to parent only when asked.
 * bind finds the cancel text and the two merge choices by id and hands them to the constructor,
 * which stores them with the root LinearLayout.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.norvetor.scanner.R;

/**
 * View binding of file_merge_dialog: the merge sheet's keep-originals, delete-originals and cancel rows.
 */
public final class FileMergeDialogBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView btnCancel;
    public final TextView itemMergeDelete;
    public final TextView itemMergeLeave;

    /**
     * All three items are TextView, so the parameter order (cancel, delete, leave) is what ties
     * each field to its id.
     */
    public FileMergeDialogBinding(LinearLayout rootView, TextView btnCancel, TextView itemMergeDelete, TextView itemMergeLeave) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.itemMergeDelete = itemMergeDelete;
        this.itemMergeLeave = itemMergeLeave;
    }

    // region @Override
    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }
    // endregion

    public static FileMergeDialogBinding inflate(LayoutInflater inflater) {
        // Null parent and no attaching, so the caller places the root.
        return inflate(inflater, null, false);
    }

    public static FileMergeDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.file_merge_dialog, parent, false);
        // attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FileMergeDialogBinding bind(View view) {
        // A root that is not a LinearLayout throws ClassCastException; an id the layout lacks
        // leaves its field null.
        return new FileMergeDialogBinding((LinearLayout) view,
            view.findViewById(R.id.btnCancel),
            view.findViewById(R.id.itemMergeDelete),
            view.findViewById(R.id.itemMergeLeave));
    }
}
