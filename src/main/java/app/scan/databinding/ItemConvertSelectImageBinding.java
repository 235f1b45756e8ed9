/*
 * Wraps one cell of item_convert_select_image: a FrameLayout holding the page image, a selection
 * image and a number text. The constructor is private and does the lookups, so instances exist
 * only through inflate or bind.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.norvetor.scanner.R;

/**
 * View binding of layout item_convert_select_image: one page of the PDF to images page choice (its
 * thumbnail, check mark and number).
 */
public final class ItemConvertSelectImageBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ImageView img;
    public final ImageView select;
    public final TextView number;

    /**
     * Lookups are unchecked, so a missing id yields a null field.
     */
    private ItemConvertSelectImageBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.img = rootView.findViewById(R.id.img);
        this.select = rootView.findViewById(R.id.select);
        this.number = rootView.findViewById(R.id.number);
    }

    public static ItemConvertSelectImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_convert_select_image, parent, false);
        // The view is attached through addView only when asked, after a detached inflate that took
        // its layout params from parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemConvertSelectImageBinding bind(View rootView) {
        return new ItemConvertSelectImageBinding((FrameLayout) rootView);
    }

    @Override
    public final FrameLayout getRoot() {
        return rootView;
    }
}
