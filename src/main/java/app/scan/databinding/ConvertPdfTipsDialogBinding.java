/*
 * Binds the already-converted notice. inflate builds the tree without attaching, bind casts the
 * root to LinearLayout, and the private constructor finds the text and the two buttons once by id.
 * contentLayout is the root itself, so getRoot and contentLayout return the same view.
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
 * View binding of layout convert_pdf_tips_dialog: the notice that this file was converted before (cancel, convert again).
 */
public final class ConvertPdfTipsDialogBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout contentLayout;
    public final TextView tipsText;
    public final TextView cancelButton;
    public final TextView confirmButton;

    private ConvertPdfTipsDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.contentLayout = rootView;
        // findViewById returns null when an id is missing from the layout, and no check follows,
        // so such a field would be null.
        this.tipsText = rootView.findViewById(R.id.tipsText);
        this.cancelButton = rootView.findViewById(R.id.cancelButton);
        this.confirmButton = rootView.findViewById(R.id.confirmButton);
    }

    public static ConvertPdfTipsDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ConvertPdfTipsDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.convert_pdf_tips_dialog, parent, false);
        // Adding after a detached inflate leaves the choice with the caller; a null parent with
        // attachToParent true throws NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * A root of any class other than LinearLayout throws ClassCastException.
     */
    public static ConvertPdfTipsDialogBinding bind(View rootView) {
        return new ConvertPdfTipsDialogBinding((LinearLayout) rootView);
    }

    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }
}
