/*
 * Holds one entry of image_filter_item: a preview image and a type label inside a ConstraintLayout
 * root. The constructor and rootView are both private, so bindings come only from inflate or bind,
 * and the root is read only through getRoot.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout image_filter_item: a filter's preview image and its name.
 */
public final class ImageFilterItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * The field is declared as ImageView, so the widget the layout uses under this id must extend
     * it, or bind throws ClassCastException.
     */
    public final ImageView gpuView;

    public final TextView textType;

    private ImageFilterItemBinding(ConstraintLayout rootView, ImageView gpuView, TextView textType) {
        this.rootView = rootView;
        this.gpuView = gpuView;
        this.textType = textType;
    }

    public static ImageFilterItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.norvetor.scanner.R.layout.image_filter_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageFilterItemBinding bind(View rootView) {
        // Neither lookup is null-checked, so a layout lacking either id leaves that field null.
        return new ImageFilterItemBinding((ConstraintLayout) rootView,
                rootView.findViewById(com.norvetor.scanner.R.id.gpuView),
                rootView.findViewById(com.norvetor.scanner.R.id.textType));
    }

    // region @Override
    @Override
    public final ConstraintLayout getRoot() {
        return rootView;
    }
    // endregion
}
