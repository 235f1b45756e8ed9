/*
 * Cancel listener that ignores its kind argument and does nothing when the dialog is cancelled.
 */
package app.update;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

  public DialogCancelListener(int kind) {
  }

  @Override
  public void onCancel(DialogInterface dialogInterface) {
  }
}
