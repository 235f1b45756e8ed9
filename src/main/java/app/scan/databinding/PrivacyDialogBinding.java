/*
 * Holds the three views of the privacy dialog layout and builds them from a root view. inflate
 * reads the layout, adds it to a parent only when asked, and hands the root to bind; bind casts
 * the root to LinearLayout and looks up each child by id.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import appx.widget.TextViewX;

import androidx.viewbinding.ViewBinding;

import com.norvetor.scanner.R;

/**
 * View binding of privacy_dialog: the agreement text and the agree and disagree buttons.
 */
public final class PrivacyDialogBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextViewX textAgree;
    public final TextView textContent;
    public final TextViewX textDisagree;

    public PrivacyDialogBinding(LinearLayout rootView, TextViewX textAgree, TextView textContent, TextViewX textDisagree) {
        this.rootView = rootView;
        this.textAgree = textAgree;
        this.textContent = textContent;
        this.textDisagree = textDisagree;
    }

    // region @Override
    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }
    // endregion

    public static PrivacyDialogBinding inflate(LayoutInflater inflater) {
        // Passes a null parent, so the layout_ attributes on the root are not applied at
        // inflation, and there is nothing to attach to.
        return inflate(inflater, null, false);
    }

    public static PrivacyDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and adds the view itself below, so the parent still
        // supplies layout params. Passing attachToParent true with a null parent throws at
        // addView.
        View root = inflater.inflate(R.layout.privacy_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws ClassCastException if the root is not a LinearLayout. An id missing from the layout
     * leaves its field null rather than failing here.
     */
    public static PrivacyDialogBinding bind(View view) {
        return new PrivacyDialogBinding((LinearLayout) view,
            view.findViewById(R.id.textAgree),
            view.findViewById(R.id.textContent),
            view.findViewById(R.id.textDisagree));
    }
}
