/*
 * Binds the toast_success layout, whose root is a LinearLayout holding a message TextView. inflate
 * builds the view without a parent, and bind looks up the text view by the platform message id.
 */
package appx.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout toast_success: the root and its message text.
 */
public final class ToastSuccessBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView message;

    private ToastSuccessBinding(LinearLayout rootView, TextView message) {
        this.rootView = rootView;
        this.message = message;
    }

    public static ToastSuccessBinding inflate(LayoutInflater inflater) {
        // With a null parent, the layout params of the root tag are ignored, so the caller
        // attaches the view.
        return bind(inflater.inflate(com.norvetor.scanner.R.layout.toast_success, null, false));
    }

    public static ToastSuccessBinding bind(View rootView) {
        // findViewById returns null when no child has android.R.id.message, and message is then
        // null. A root that is not a LinearLayout throws ClassCastException.
        return new ToastSuccessBinding((LinearLayout) rootView, rootView.findViewById(android.R.id.message));
    }

    // region @Override
    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }
    // endregion
}
