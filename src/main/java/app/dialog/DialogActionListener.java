/*
 * Callback that receives the dialog when one of its buttons is clicked.
 */
package app.dialog;

import app.widget.dialog.Dialog;

public interface DialogActionListener {
    void onAction(Dialog dialog);
}
