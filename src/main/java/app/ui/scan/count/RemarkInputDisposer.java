/*
 * Undoes a global layout listener registration when a Compose disposable effect leaves
 * composition, finding the listener on the activity's content view under a view tag.
 */
package app.ui.scan.count;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.DisposableEffectResult;

import util.NullChecks;

public final class RemarkInputDisposer implements DisposableEffectResult {
    public final ComponentActivity activity;

    public RemarkInputDisposer(ComponentActivity componentActivity) {
        this.activity = componentActivity;
    }

    @Override
    public final void dispose() {
        ComponentActivity componentActivity = this.activity;
        Window window = componentActivity.getWindow();
        NullChecks.checkReturnedNotNull(window, "getWindow(...)");
        View findViewById = window.findViewById(android.R.id.content);
        // Without a content view there is no tag to read, so nothing is removed.
        if (findViewById == null) {
            return;
        }
        // Remove the layout listener stored under tag -8, if any.
        Object tag = findViewById.getTag(-8);
        if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            findViewById.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
            // Clearing the tag makes a second dispose, or any later lookup, find nothing and skip
            // the removal.
            findViewById.setTag(-8, null);
        }
    }
}
