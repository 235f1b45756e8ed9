package appx.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout toast_normal: the root and its message text.
 */
public final class ToastNormalBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView message;

    private ToastNormalBinding(LinearLayout rootView, TextView message) {
        this.rootView = rootView;
        this.message = message;
    }

    public static ToastNormalBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(com.norvetor.scanner.R.layout.toast_normal, null, false));
    }

    public static ToastNormalBinding bind(View rootView) {
        return new ToastNormalBinding((LinearLayout) rootView, rootView.findViewById(android.R.id.message));
    }

    // region @Override
    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }
    // endregion
}
