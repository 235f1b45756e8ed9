/*
 * Shows or dismisses the LoadingDialog of a LoadingDialogController and is meant to run on the UI
 * thread. Action 0 shows the dialog and arms a ten-second timeout; any other action dismisses it.
 */
package app.webui;

import android.app.Dialog;

import app.kotlin.PushUtils;

public final class DialogRunnable implements Runnable {

	public final int action;
	public final LoadingDialogController holder;

    public DialogRunnable(LoadingDialogController controller, int action) {
        this.action = action;
        this.holder = controller;
    }

    @Override
	public final void run() {
        switch (action) {
            case 0:
                // The dialog is created on the first show and reused afterwards; it is made
                // non-cancelable, so back and outside taps do not close it.
                if (holder.dialog == null)
                {
                    holder.dialog = new LoadingDialog(holder, holder.activity);
                    holder.dialog.setCancelable(false);
                }
                try
                {
                    // Showing only when the dialog is not already visible keeps a repeated show
                    // from queuing a second timeout message.
                    if (!holder.dialog.isShowing())
                    {
                        holder.dialog.show();
                        // dismissed automatically after ten seconds
                        holder.handler.sendEmptyMessageDelayed(1, 10000L);
                    }
                }
                catch (Exception e)
                {
                    PushUtils.logStackTrace(e);
                }
                return;
            default:
            {
                Dialog dialog = holder.dialog;
                if (dialog != null && dialog.isShowing())
                {
                    try
                    {
                        // The pending timeout message is dropped before dismissing, so it does not
                        // arrive after an explicit dismiss.
                        holder.handler.removeMessages(1);
                        holder.dialog.dismiss();
                    }
                    catch (Exception e)
                    {
                        PushUtils.logStackTrace(e);
                    }
                }
                return;
            }
        }
    }
}
