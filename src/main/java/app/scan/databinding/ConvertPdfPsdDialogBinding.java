/*
 * Holds references into the password prompt's view tree, looked up once in the private constructor
 * after inflate or bind supplies the root. Several fields share one view: f is the root itself, c
 * repeats content and e repeats input. Reading or editing either name of a pair therefore touches
 * the same widget.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.norvetor.scanner.R;

/**
 * View binding of layout convert_pdf_psd_dialog: the PDF password prompt (fields under both the names and the letters their callers use).
 */
public final class ConvertPdfPsdDialogBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout f;
    public final TextView content;
    public final TextView c;
    public final EditText input;
    public final EditText e;
    public final TextView errorTip;
    public final TextView b;
    public final TextView g;

    private ConvertPdfPsdDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.f = rootView;
        this.content = rootView.findViewById(R.id.content);
        // Same id as content, so c and content hold one TextView.
        this.c = rootView.findViewById(R.id.content);
        this.input = rootView.findViewById(R.id.input);
        // Same id as input, so text typed there is read through either e or input.
        this.e = rootView.findViewById(R.id.input);
        this.errorTip = rootView.findViewById(R.id.errorTip);
        // b and g come from the cancel and confirm ids; neither has a second field pointing at the
        // same view.
        this.b = rootView.findViewById(R.id.cancel);
        this.g = rootView.findViewById(R.id.confirm);
    }

    public static ConvertPdfPsdDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ConvertPdfPsdDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.convert_pdf_psd_dialog, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ConvertPdfPsdDialogBinding bind(View rootView) {
        return new ConvertPdfPsdDialogBinding((LinearLayout) rootView);
    }

    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }
}
