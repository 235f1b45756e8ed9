/*
 * Dialog key listener that consumes the back key, both press and release, so it cannot close the
 * dialog; all other keys pass on.
 */
package app.webui;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    @Override
	public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
		else return false;
    }
}
