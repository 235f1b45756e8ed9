/*
 * Runnable that calls AppHelper.showKeyboard for one EditText when run.
 */
package app.ui.scan2;

import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

import app.ui.helper.AppHelper;

public final class EditTextFocusTask implements Runnable {
    public final int kind;
    public final EditText view;

    public EditTextFocusTask(EditText editText, int i) {
        this.kind = i;
        this.view = editText;
    }

    @Override
    public final void run() {
        int i = this.kind;
        EditText editText = this.view;
        // Both branches do the same thing, so kind has no effect on the outcome; the null check
        // fails only if a null view was given.
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(editText, "$this_apply");
                AppHelper.showKeyboard(editText);
                return;
            default:
                Intrinsics.checkNotNullParameter(editText, "$this_apply");
                AppHelper.showKeyboard(editText);
                return;
        }
    }
}
