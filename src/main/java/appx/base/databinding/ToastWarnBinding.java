/*
 * Binds the toast_warn layout, whose root is a LinearLayout holding a message TextView. inflate
 * makes the view without a parent, and bind finds the text view by the platform message id.
 */
package appx.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout toast_warn: the root and its message text.
 */
public final class ToastWarnBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView message;

    private ToastWarnBinding(LinearLayout rootView, TextView message) {
        this.rootView = rootView;
        this.message = message;
    }

    public static ToastWarnBinding inflate(LayoutInflater inflater) {
        // With no parent, the layout params of the root tag are not applied.
        return bind(inflater.inflate(com.norvetor.scanner.R.layout.toast_warn, null, false));
    }

    public static ToastWarnBinding bind(View rootView) {
        // message is null when no child has android.R.id.message. The cast throws
        // ClassCastException unless the root is a LinearLayout.
        return new ToastWarnBinding((LinearLayout) rootView, rootView.findViewById(android.R.id.message));
    }

    // region @Override
    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }
    // endregion
}
