/*
 * Binds the toast_normal layout, whose root view is itself the message text. inflate creates the
 * view with no parent, so attaching or showing it is up to the caller.
 */
package appx.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout toast_normal: its root is the message text.
 */
public final class ToastNormalBinding implements ViewBinding {
    private final TextView rootView;

    public final TextView message;

    private ToastNormalBinding(TextView rootView, TextView message) {
        this.rootView = rootView;
        this.message = message;
    }

    public static ToastNormalBinding inflate(LayoutInflater inflater) {
        // With a null parent, the layout params of the root tag are not applied.
        return bind(inflater.inflate(com.norvetor.scanner.R.layout.toast_normal, null, false));
    }

    public static ToastNormalBinding bind(View rootView) {
        // One TextView fills both fields. A root that is not a TextView makes the cast throw
        // ClassCastException.
        return new ToastNormalBinding((TextView) rootView, (TextView) rootView);
    }

    // region @Override
    @Override
    public final TextView getRoot() {
        return rootView;
    }
    // endregion
}
