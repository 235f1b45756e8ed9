/*
 * Each change to a watched field hides one warning label, textWarn1 for mode 0 and textWarn2 for
 * any other mode, then asks the SignInFragment to recompute its submit button.
 */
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
     * Only onTextChanged acts; the before and after callbacks stay empty.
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
        switch (i) {
            case 0:
                View textView = signInFragment.getBinding().textWarn1;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "textWarn1");
                // 8 is View.GONE, so the label also stops taking layout space; this fires on
                // deletions too, not only on typing.
                textView.setVisibility(8);
                signInFragment.updateSubmitButton();
                return;
            default:
                View textView2 = signInFragment.getBinding().textWarn2;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView2, "textWarn2");
                textView2.setVisibility(8);
                signInFragment.updateSubmitButton();
                return;
        }
    }
}
