/*
 * Holds the views of ocr_export_dialog: two FrameLayout range buttons with separate text labels,
 * two format items and a cancel button, all under a LinearLayout root. inflate builds the view and
 * bind looks up each id once. The resulting fields are public and final.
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
 * View binding of ocr_export_dialog: the export range (all pages, current page) and the formats.
 */
public final class OcrExportDialogBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * The range choices are FrameLayout containers, and their labels are the separate
     * textExportAll and textExportCurrent fields. Text and container are therefore reached through
     * different fields.
     */
    public final FrameLayout btnExportAll;
    public final FrameLayout btnExportCurrent;
    public final TextView btnCancel;
    public final TextView itemExportTxt;
    public final TextView itemExportWord;
    public final TextView textExportAll;
    public final TextView textExportCurrent;

    public OcrExportDialogBinding(LinearLayout rootView, FrameLayout btnExportAll, FrameLayout btnExportCurrent, TextView btnCancel, TextView itemExportTxt, TextView itemExportWord, TextView textExportAll, TextView textExportCurrent) {
        this.rootView = rootView;
        this.btnExportAll = btnExportAll;
        this.btnExportCurrent = btnExportCurrent;
        this.btnCancel = btnCancel;
        this.itemExportTxt = itemExportTxt;
        this.itemExportWord = itemExportWord;
        this.textExportAll = textExportAll;
        this.textExportCurrent = textExportCurrent;
    }

    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }

    public static OcrExportDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent provides layout params while inflation stays detached. addView attaches only
        // when requested and needs a non-null parent.
        View root = inflater.inflate(R.layout.ocr_export_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OcrExportDialogBinding bind(View view) {
        // Results go straight to the constructor without null checks, so a missing id leaves that
        // field null.
        return new OcrExportDialogBinding((LinearLayout) view, view.findViewById(R.id.btnExportAll),
                view.findViewById(R.id.btnExportCurrent), view.findViewById(R.id.btnCancel),
                view.findViewById(R.id.itemExportTxt), view.findViewById(R.id.itemExportWord),
                view.findViewById(R.id.textExportAll), view.findViewById(R.id.textExportCurrent));
    }
}
