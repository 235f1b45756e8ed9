/*
 * Lifecycle observer that removes a global layout listener when its owner is destroyed. The
 * listener is kept as a tag on one view of the window. This stops the listener from firing after
 * the owner is gone.
 */
package appx.util;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class KeyboardUtils$registerSoftInputChangedListener$1 implements DefaultLifecycleObserver {
    public final Window window;

    public KeyboardUtils$registerSoftInputChangedListener$1(Window window) {
        this.window = window;
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        Window window = this.window;
        // The lookup can return null if the window has no view with this id, and then nothing is
        // removed.
        View findViewById = window.findViewById(16908290);
        if (findViewById != null) {
            // The layout listener is stored on the content view under tag key -8
            Object tag = findViewById.getTag(-8);
            // The instanceof check also handles a missing tag, because null fails it.
            if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
                findViewById.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
                // Clearing the tag drops the stored reference, so a repeated onDestroy finds no
                // listener and does nothing.
                findViewById.setTag(-8, null);
            }
        }
    }
}
