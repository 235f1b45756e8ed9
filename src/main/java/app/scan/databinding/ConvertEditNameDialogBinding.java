/*
 * Wraps convert_edit_name_dialog. bind hands the root to the private constructor, which looks up
 * every child itself with findViewById. Several views are stored in two fields, so both fields
 * point at the same object.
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
 * View binding of layout convert_edit_name_dialog: the rename prompt of a conversion result (fields under both the names and the letters their callers use).
 */
public final class ConvertEditNameDialogBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * The same object as rootView, which getRoot returns.
     */
    public final LinearLayout e;
    public final EditText nameInput;
    /**
     * The very EditText held in nameInput, found under the same id.
     */
    public final EditText d;
    public final TextView errorTip;
    public final TextView b;
    public final TextView f;

    private ConvertEditNameDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.e = rootView;
        // findViewById returns null for a missing id and nothing checks the result, so these
        // fields can be null.
        this.nameInput = rootView.findViewById(R.id.nameInput);
        this.d = rootView.findViewById(R.id.nameInput);
        this.errorTip = rootView.findViewById(R.id.errorTip);
        this.b = rootView.findViewById(R.id.cancel);
        // b holds the cancel text and f the confirm text, each found by its own id.
        this.f = rootView.findViewById(R.id.confirm);
    }

    public static ConvertEditNameDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ConvertEditNameDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.convert_edit_name_dialog, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ConvertEditNameDialogBinding bind(View rootView) {
        // The given view must be a LinearLayout, or the cast throws ClassCastException.
        return new ConvertEditNameDialogBinding((LinearLayout) rootView);
    }

    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }
}
