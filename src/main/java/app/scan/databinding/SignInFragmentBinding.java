/*
 * Binds the sign-in screen under a ConstraintLayout root. It holds phone and code EditTexts, two
 * warning texts, a send-code text, a sign-in button text, an image, and an agreement row with its
 * CheckBox and a privacy text. The constructor only assigns, and bind takes the instance from
 * SignInFragmentBinder.INSTANCE. inflate inflates the layout, adds it to the parent when asked,
 * and binds.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.ui.mine2.SignInFragmentBinder;

import com.norvetor.scanner.R;

/**
 * View binding of sign_in_fragment: phone and code fields with their warnings, the send-code and
 * sign-in buttons, WeChat sign-in and the agreement checkbox. bind() is SignInFragmentBinder.
 */
public final class SignInFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView btnSignIn;
    public final CheckBox checkBoxAgree;
    public final EditText editCode;
    public final EditText editPhone;
    public final ImageView imageWechat;
    public final LinearLayout linearAgree;
    public final TextView textPrivacy;
    public final TextView textSendCode;
    public final TextView textWarn1;
    public final TextView textWarn2;

    /**
     * Each argument goes to the field of the same name. Five are TextViews and two are EditTexts,
     * so passing them out of order compiles but binds the wrong view.
     */
    public SignInFragmentBinding(ConstraintLayout rootView, TextView btnSignIn, CheckBox checkBoxAgree, EditText editCode, EditText editPhone, ImageView imageWechat, LinearLayout linearAgree, TextView textPrivacy, TextView textSendCode, TextView textWarn1, TextView textWarn2) {
        this.rootView = rootView;
        this.btnSignIn = btnSignIn;
        this.checkBoxAgree = checkBoxAgree;
        this.editCode = editCode;
        this.editPhone = editPhone;
        this.imageWechat = imageWechat;
        this.linearAgree = linearAgree;
        this.textPrivacy = textPrivacy;
        this.textSendCode = textSendCode;
        this.textWarn1 = textWarn1;
        this.textWarn2 = textWarn2;
    }

    @Override
    public final ConstraintLayout getRoot() {
        return rootView;
    }

    public static SignInFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sign_in_fragment, parent, false);
        // Attaching is done after inflation and needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SignInFragmentBinding bind(View view) {
        // Returns the binder's result unchanged.
        return SignInFragmentBinder.INSTANCE.invoke(view);
    }
}
