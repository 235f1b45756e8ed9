/*
 * Wraps app_update_apk_perm_dialog in typed fields. inflate creates the tree, bind finds the
 * cancel and OK texts and throws if either is missing, and the constructor stores them.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvetor.scanner.R;

/**
 * View binding of app_update_apk_perm_dialog: the prompt to allow installing the downloaded update.
 */
public final class AppUpdateApkPermDialogBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView textCancel;
    public final TextView textOk;

    public AppUpdateApkPermDialogBinding(LinearLayout rootView, TextView textCancel, TextView textOk) {
        this.rootView = rootView;
        this.textCancel = textCancel;
        this.textOk = textOk;
    }

    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The cancel text is looked up first, so when both texts are missing the message names
     * textCancel.
     */
    public static AppUpdateApkPermDialogBinding bind(View view) {
        int id;
        id = R.id.textCancel;
        // Searches only the descendants of view and yields null when no child carries the id.
        TextView textCancel = ViewBindings.findChildViewById(view, id);
        if (textCancel == null) {
            // getResourceName turns the numeric id into its resource name so the message is
            // readable.
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = R.id.textOk;
        TextView textOk = ViewBindings.findChildViewById(view, id);
        if (textOk == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        return new AppUpdateApkPermDialogBinding((LinearLayout) view, textCancel, textOk);
    }

    public static AppUpdateApkPermDialogBinding inflate(LayoutInflater inflater) {
        // A null parent with false inflates a detached root with no parent layout params.
        return inflate(inflater, null, false);
    }

    public static AppUpdateApkPermDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so bind gets the layout root. A true flag needs a non-null parent
        // for addView.
        View root = inflater.inflate(R.layout.app_update_apk_perm_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
