/*
 * On every global layout, measures the window's keyboard height and notifies the listener only
 * when it differs from the last value.
 */
package app.system;

import android.view.ViewTreeObserver;
import android.view.Window;

import app.ui.helper.AppHelper;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final Window window;
    /**
     * One-element array used as a mutable cell shared with the creator, holding the last reported
     * height; its initial value decides whether the first layout notifies.
     */
    public final int[] decorViewInvisibleHeightPre;
    public final KeyboardHeightListener listener;
    
    public KeyboardLayoutListener(final Window window, final int[] decorViewInvisibleHeightPre, final KeyboardHeightListener listener) {
        this.window = window;
        this.decorViewInvisibleHeightPre = decorViewInvisibleHeightPre;
        this.listener = listener;
    }
    
    public final void onGlobalLayout() {
        final Window window = this.window;
        final int[] heightPre = this.decorViewInvisibleHeightPre;
        final KeyboardHeightListener listener = this.listener;
        final int keyboardHeight = AppHelper.getKeyboardHeight(window);
        if (heightPre[0] != keyboardHeight) {
            listener.onHeightChanged(keyboardHeight);
            // Stored after the callback, so 0 then 840 notifies once with 840, and a later 840 is
            // skipped.
            heightPre[0] = keyboardHeight;
        }
    }
}
