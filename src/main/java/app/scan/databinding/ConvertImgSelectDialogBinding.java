/*
 * Wraps convert_img_select_dialog. bind casts the root, and the private constructor finds the
 * three choice texts with findViewById.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.norvetor.scanner.R;

/**
 * View binding of layout convert_img_select_dialog: the PDF-to-images choice sheet (one image per page, one long image, cancel).
 */
public final class ConvertImgSelectDialogBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView eachPage;
    public final TextView compound;
    public final TextView cancel;

    /**
     * Private, so bind is the only way to build one.
     */
    private ConvertImgSelectDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById returns null for a missing id and nothing checks it, so any of the three
        // fields may be null.
        this.eachPage = rootView.findViewById(R.id.eachPage);
        this.compound = rootView.findViewById(R.id.compound);
        this.cancel = rootView.findViewById(R.id.cancel);
    }

    public static ConvertImgSelectDialogBinding inflate(LayoutInflater inflater) {
        // A null parent and false inflate a detached root with no parent layout params.
        return inflate(inflater, null, false);
    }

    public static ConvertImgSelectDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind gets the layout root. A true flag requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.convert_img_select_dialog, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ConvertImgSelectDialogBinding bind(View rootView) {
        return new ConvertImgSelectDialogBinding((LinearLayout) rootView);
    }

    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }
}
