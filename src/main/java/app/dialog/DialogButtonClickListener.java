/*
 * Routes a dialog button click to the matching listener on the dialog, then closes the dialog if
 * dismissOnTouch is set.
 */
package app.dialog;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.widget.dialog.Dialog;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int buttonId;
    public final Dialog dialog;

    public DialogButtonClickListener(int buttonId, Dialog dialog) {
        this.buttonId = buttonId;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        int buttonId = this.buttonId;
        // Id -2 takes the negative path and -1 the positive path; any other id does nothing.
        if (buttonId != -2) {
            if (buttonId == -1) {
                DialogActionListener listener = dialog.positiveListener;
                if (listener != null) {
                    listener.onAction(dialog);
                }
                // The listener runs first, so it sees the dialog still open. The positive path
                // then closes with dismiss(), while the negative path below uses cancel().
                if (dialog.dismissOnTouch) {
                    dialog.dismiss();
                }
            }
        } else {
            DialogActionListener listener = dialog.negativeListener;
            if (listener != null) {
                listener.onAction(dialog);
            }
            if (dialog.dismissOnTouch) {
                dialog.cancel();
            }
        }
    }
}
