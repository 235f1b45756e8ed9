/*
 * Holds the views of the page-selection screen: the root, the select-all and start texts, the back
 * icon and the page grid. inflate creates the tree and passes its root to bind. bind hands the
 * lookups to a factory object and returns whatever binding it builds. The public constructor only
 * stores the references it is given and does no lookup itself.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui.callbacks.ConvertSelectImgBindingFactory;

import com.norvetor.scanner.R;

/**
 * View binding of layout convert_select_img_fragment: the page choice of PDF to images (back, select
 * all, the page grid and the start button). ConvertSelectImgBindingFactory finds the views.
 */
public final class ConvertSelectImgFragmentBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView allSelect;
    public final ImageView back;
    public final ConstraintLayout rootLayout;
    public final RecyclerView recyclerView;
    public final TextView start;

    /**
     * rootView and rootLayout are separate parameters; nothing here requires them to be different
     * views.
     */
    public ConvertSelectImgFragmentBinding(ConstraintLayout rootView, TextView allSelect, ImageView back,
                                           ConstraintLayout rootLayout, RecyclerView recyclerView, TextView start) {
        this.rootView = rootView;
        this.allSelect = allSelect;
        this.back = back;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.start = start;
    }

    /**
     * This is the only inflate variant here, so callers always pass a parent and the flag; parent
     * must be non-null when attachToParent is true.
     */
    public static ConvertSelectImgFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.convert_select_img_fragment, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ConvertSelectImgFragmentBinding bind(View rootView) {
        // The result depends entirely on the factory; this method adds no cast or null check of
        // its own.
        return ConvertSelectImgBindingFactory.INSTANCE.invoke(rootView);
    }

    @Override
    public final ConstraintLayout getRoot() {
        return rootView;
    }
}
