/*
 * Dismiss listener whose constructor ignores its int argument and whose callback has no effect.
 */
package app.ui.doc2;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public DialogDismissListener(int i) {
    }

    // Intentionally does nothing on dismiss.
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
    }
}
