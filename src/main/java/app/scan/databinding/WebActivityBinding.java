/*
 * Binds the web_activity layout, whose FrameLayout root is the only view kept, with no child
 * fields. inflate builds the root and bind wraps it, and getRoot hands back that same FrameLayout.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.norvetor.scanner.R;

/**
 * View binding of web_activity: a bare FrameLayout that holds the WebFragment.
 */
public final class WebActivityBinding implements ViewBinding {
    public final FrameLayout rootView;

    public WebActivityBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public final FrameLayout getRoot() {
        return rootView;
    }

    public static WebActivityBinding bind(View view) {
        // The root is the only thing checked. A null view fails here with the message "rootView",
        // and a root of another type then fails the cast.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new WebActivityBinding((FrameLayout) view);
    }

    public static WebActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.web_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
