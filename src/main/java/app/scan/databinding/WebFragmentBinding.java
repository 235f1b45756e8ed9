/*
 * Binds the web_fragment layout to its ConstraintLayout root, a SafeActionBar and a ProgressBar.
 * inflate builds the tree, and bind hands the view to WebFragmentBindingFactory, which returns the
 * binding. Any lookups or checks on the children happen in that factory rather than in this class.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.ui.webbinding.WebFragmentBindingFactory;
import appx.widget.SafeActionBar;
import com.norvetor.scanner.R;

/**
 * View binding of web_fragment: the action bar (page title), the load progress bar; the WebView
 * container is checked by the factory but not kept.
 */
public final class WebFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final SafeActionBar actionBar;
    public final ProgressBar progressBar;

    public WebFragmentBinding(ConstraintLayout rootView, SafeActionBar actionBar, ProgressBar progressBar) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.progressBar = progressBar;
    }

    @Override
    public final ConstraintLayout getRoot() {
        return rootView;
    }

    public static WebFragmentBinding bind(View view) {
        // Every binding goes through the factory's single INSTANCE. Changing how children are
        // found means changing the factory, not this method.
        return WebFragmentBindingFactory.INSTANCE.bind(view);
    }

    public static WebFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // False keeps inflate from attaching, so the root is added to the parent at most once,
        // below.
        View root = inflater.inflate(R.layout.web_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
