/*
 * ResultReceiver given to a soft-input request. When the reported result code is 1 or 3, it
 * toggles the soft keyboard through the system InputMethodManager.
 */
package appx.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

import base.AppContext;

public final class KeyboardUtils$showSoftInput$1 extends ResultReceiver {
    @Override
    public void onReceiveResult(int i, Bundle bundle) {
        if (i == 1 || i == 3) {
            Object systemService = AppContext.getContext().getSystemService("input_method");
            // A service of any other type is treated as absent, so the toggle is skipped instead
            // of failing with a ClassCastException.
            if (!(systemService instanceof InputMethodManager)) {
                systemService = null;
            }
            InputMethodManager inputMethodManager = (InputMethodManager) systemService;
            if (inputMethodManager != null) {
                inputMethodManager.toggleSoftInput(0, 0);
            }
        }
    }

    protected KeyboardUtils$showSoftInput$1() {
        // A null Handler makes ResultReceiver call onReceiveResult directly on whatever thread
        // sends the result.
        super((Handler) null);
    }
}
