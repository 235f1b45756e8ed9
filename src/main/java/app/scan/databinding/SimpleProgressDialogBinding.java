/*
 * Binds the simple progress dialog: bind casts the root to LinearLayout and finds the message text
 * by id, and both inflate overloads go through bind.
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
 * View binding of simple_progress_dialog: a spinner and its message.
 */
public final class SimpleProgressDialogBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView tvMessage;

    /**
     * Stores both views without checks.
     */
    public SimpleProgressDialogBinding(LinearLayout rootView, TextView tvMessage) {
        this.rootView = rootView;
        this.tvMessage = tvMessage;
    }

    // region @Override
    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }
    // endregion

    public static SimpleProgressDialogBinding inflate(LayoutInflater inflater) {
        // Null parent: the layout_ attributes on the root are not applied, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    public static SimpleProgressDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The attach step is separate from inflation and runs only when requested; it needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.simple_progress_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SimpleProgressDialogBinding bind(View view) {
        // A root of another type throws ClassCastException; a missing tvMessage id gives a null
        // field.
        return new SimpleProgressDialogBinding((LinearLayout) view, view.findViewById(R.id.tvMessage));
    }
}
