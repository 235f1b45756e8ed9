/*
 * Holds the views of main_fragment: the capture image and four tab labels under a ConstraintLayout
 * root. bind hands the view to MainFragmentBindFunction, so the lookups and any checks happen
 * there. inflate feeds its freshly inflated root into that same path.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.export.MainFragmentBindFunction;
import com.norvetor.scanner.R;

/**
 * View binding of main_fragment: the tab bar's four tabs and its centre capture button.
 */
public final class MainFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView imageCapture;
    public final TextView tabFiles;
    public final TextView tabHome;
    public final TextView tabMine;
    public final TextView tabTools;

    /**
     * Stores the references exactly as given, with no null or type checks of its own.
     */
    public MainFragmentBinding(ConstraintLayout rootView, ImageView imageCapture, TextView tabFiles, TextView tabHome, TextView tabMine, TextView tabTools) {
        this.rootView = rootView;
        this.imageCapture = imageCapture;
        this.tabFiles = tabFiles;
        this.tabHome = tabHome;
        this.tabMine = tabMine;
        this.tabTools = tabTools;
    }

    // region @Override
    @Override
    public final ConstraintLayout getRoot() {
        return rootView;
    }
    // endregion

    public static MainFragmentBinding bind(View view) {
        return MainFragmentBindFunction.INSTANCE.invoke(view);
    }

    public static MainFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached, so addView is the only attach. A true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.main_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
