/*
 * Binds the bottom-sheet alert layout. inflate builds the tree detached and optionally adds it to
 * parent. bind then looks up the title, message and both buttons by id and passes them to the
 * constructor, which stores them unchanged. getRoot returns the LinearLayout that the root was
 * cast to.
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
 * View binding of dialog_bottom_sheet_alert: title, message, cancel and ok buttons.
 */
public final class DialogBottomSheetAlertBinding implements ViewBinding {
    /**
     * This field is public, so callers can read the root either through it or through getRoot.
     */
    public final LinearLayout rootView;
    public final TextView textTitle;
    public final TextView textMessage;
    public final TextView btnCancel;
    public final TextView btnOk;

    public DialogBottomSheetAlertBinding(LinearLayout rootView, TextView textTitle, TextView textMessage, TextView btnCancel, TextView btnOk) {
        this.rootView = rootView;
        this.textTitle = textTitle;
        this.textMessage = textMessage;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
    }

    // region @Override
    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }
    // endregion

    public static DialogBottomSheetAlertBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and does not attach, leaving the caller to place the root.
        return inflate(inflater, null, false);
    }

    public static DialogBottomSheetAlertBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_bottom_sheet_alert, parent, false);
        // Needs a non-null parent; a null one throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogBottomSheetAlertBinding bind(View view) {
        // Arguments follow the constructor's order. Each findViewById result is cast to its
        // parameter's type, and an id missing from the tree gives null for that field.
        return new DialogBottomSheetAlertBinding((LinearLayout) view, view.findViewById(R.id.textTitle),
                view.findViewById(R.id.textMessage), view.findViewById(R.id.btnCancel), view.findViewById(R.id.btnOk));
    }
}
