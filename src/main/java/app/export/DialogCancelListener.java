/*
 * Runs the holder's onDismiss action when the dialog is cancelled, reading it at that moment so an
 * action set later still counts; a null action is skipped.
 */
package app.export;

import android.content.DialogInterface;

import functions.Action;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
	public final RoundProgressDialogHolder owner;
	public DialogCancelListener(RoundProgressDialogHolder holder) {
		this.owner=holder;
	}
	
	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		RoundProgressDialogHolder holder = this.owner;
		Action onDismiss = holder.onDismiss;
		if (onDismiss!=null) {
			onDismiss.invoke();
		}
	}
}
