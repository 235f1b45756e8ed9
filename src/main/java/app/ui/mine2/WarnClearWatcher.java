package app.ui.mine2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.ui.mine.SignInFragment;

// Hides the matching warning text once the user edits a field.
public final class WarnClearWatcher implements TextWatcher {

    public final int mode;
    public final SignInFragment fragment;

    public WarnClearWatcher(SignInFragment signInFragment, int i) {
        this.mode = i;
        this.fragment = signInFragment;
    }

    /**
     * Only onTextChanged reacts; the other two callbacks do nothing.
     */
    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        int i = this.mode;
        SignInFragment signInFragment = this.fragment;
        // Mode 0 hides textWarn1; any other mode hides textWarn2.
        switch (i) {
            case 0:
                m9.p_2[] properties = SignInFragment.bindingProperties;
                View textView = signInFragment.getBinding().textWarn1;
                m3.a_2.w(textView, "textWarn1");
                // 8 is View.GONE, so the hidden warning also frees its layout space.
                textView.setVisibility(8);
                // The submit button is checked again only after the warning is hidden.
                SignInFragment.updateSubmitButton(signInFragment);
                return;
            default:
                m9.p_2[] properties2 = SignInFragment.bindingProperties;
                View textView2 = signInFragment.getBinding().textWarn2;
                m3.a_2.w(textView2, "textWarn2");
                textView2.setVisibility(8);
                SignInFragment.updateSubmitButton(signInFragment);
                return;
        }
    }
}
