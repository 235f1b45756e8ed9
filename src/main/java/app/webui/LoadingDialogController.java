/*
 * State shared by DialogRunnable and a kind 0 DispatchHandler: the activity, a message string and
 * a lazily created LoadingDialog, with the handler on the main looper.
 */
package app.webui;

import android.app.Activity;
import android.os.Looper;

public final class LoadingDialogController {
    public final Activity activity;
    public final DispatchHandler handler;
    public final String message;
    public LoadingDialog dialog;

	
    public LoadingDialogController(Activity activity, String str) {
        this.handler = new DispatchHandler(this, Looper.getMainLooper(), 0);
        this.activity = activity;
        this.message = str;
    }
}
