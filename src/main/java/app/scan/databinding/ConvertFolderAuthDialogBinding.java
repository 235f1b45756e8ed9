/*
 * Wraps convert_folder_auth_dialog. bind hands the root to the private constructor, which finds
 * each child with findViewById. Most views are stored under two fields, a word and a letter, and
 * both point at the same object.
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
 * View binding of layout convert_folder_auth_dialog: the folder-access and all-files-access prompt of the file picker, also the open-failure notice (fields under both the names and the letters their callers use).
 */
public final class ConvertFolderAuthDialogBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * container, e and rootView all hold the same LinearLayout.
     */
    public final LinearLayout container;
    public final LinearLayout e;
    /**
     * The dialogTitle view is reachable only through g.
     */
    public final TextView g;
    public final TextView content;
    public final TextView c;
    public final TextView cancel;
    public final TextView b;
    /**
     * A plain View found by the gap id, with no second field.
     */
    public final View d;
    public final TextView confirm;
    public final TextView f;

    private ConvertFolderAuthDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.container = rootView;
        this.e = rootView;
        // findViewById returns null when the layout lacks an id, and nothing checks the results,
        // so any child field may be null.
        this.g = rootView.findViewById(R.id.dialogTitle);
        this.content = rootView.findViewById(R.id.content);
        this.c = rootView.findViewById(R.id.content);
        this.cancel = rootView.findViewById(R.id.cancel);
        // Found again by the same id, so b and cancel hold the same TextView. The same holds for c
        // and content and for f and confirm.
        this.b = rootView.findViewById(R.id.cancel);
        this.d = rootView.findViewById(R.id.gap);
        this.confirm = rootView.findViewById(R.id.confirm);
        this.f = rootView.findViewById(R.id.confirm);
    }

    public static ConvertFolderAuthDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ConvertFolderAuthDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.convert_folder_auth_dialog, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ConvertFolderAuthDialogBinding bind(View rootView) {
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new ConvertFolderAuthDialogBinding((LinearLayout) rootView);
    }

    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }
}
