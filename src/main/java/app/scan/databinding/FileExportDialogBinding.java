/*
 * Binds the export sheet layout. inflate builds the tree detached and optionally adds it to
 * parent. bind then finds seven children by id under the root, and the constructor stores them
 * beside the root. getRoot gives the LinearLayout that bind cast the root to.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.norvetor.scanner.R;

/**
 * View binding of file_export_dialog: the export sheet's items (PDF, Excel, pictures, long
 * picture, gallery) and its close button.
 */
public final class FileExportDialogBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * This is the one FrameLayout among the items; tvExportExcel is a separate TextView looked up
     * by its own id.
     */
    public final FrameLayout itemExportExcel;
    public final TextView itemExportImage;
    public final TextView itemExportLongPic;
    public final TextView itemExportPdf;
    public final TextView itemExportWord;
    /**
     * Typed as TextView, so the view under this id must be a TextView or a subclass, or bind fails
     * at the cast.
     */
    public final TextView ivClose;
    public final TextView tvExportExcel;

    public FileExportDialogBinding(LinearLayout rootView, FrameLayout itemExportExcel, TextView itemExportImage,
            TextView itemExportLongPic, TextView itemExportPdf, TextView itemExportWord, TextView ivClose,
            TextView tvExportExcel) {
        this.rootView = rootView;
        this.itemExportExcel = itemExportExcel;
        this.itemExportImage = itemExportImage;
        this.itemExportLongPic = itemExportLongPic;
        this.itemExportPdf = itemExportPdf;
        this.itemExportWord = itemExportWord;
        this.ivClose = ivClose;
        this.tvExportExcel = tvExportExcel;
    }

    // region @Override
    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }
    // endregion

    public static FileExportDialogBinding inflate(LayoutInflater inflater) {
        // Null parent and no attaching, so placing the root is left to the caller.
        return inflate(inflater, null, false);
    }

    public static FileExportDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.file_export_dialog, parent, false);
        // Needs a non-null parent here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FileExportDialogBinding bind(View view) {
        // Arguments are in the constructor's parameter order. Each findViewById result is cast to
        // that parameter's type, and an id missing from the tree leaves its field null.
        return new FileExportDialogBinding((LinearLayout) view,
            view.findViewById(R.id.itemExportExcel),
            view.findViewById(R.id.itemExportImage),
            view.findViewById(R.id.itemExportLongPic),
            view.findViewById(R.id.itemExportPdf),
            view.findViewById(R.id.itemExportWord),
            view.findViewById(R.id.ivClose),
            view.findViewById(R.id.tvExportExcel));
    }
}
