/*
 * Lets a DisposableEffect undo a global layout listener. dispose finds the activity's content
 * view, removes the listener stored under tag -8, and clears the tag so a second dispose does
 * nothing.
 */
package app.ui.scan

import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import androidx.activity.ComponentActivity
import androidx.compose.runtime.DisposableEffectResult

class CameraScreenDisposable(val activity: ComponentActivity) : DisposableEffectResult {
    override fun dispose() {
        val contentView = activity.window.findViewById<View>(Window.ID_ANDROID_CONTENT)
        contentView?.let { view ->
            // Tag key under which the global layout listener was stored
            (view.getTag(-8) as? ViewTreeObserver.OnGlobalLayoutListener)?.let {
                view.viewTreeObserver.removeOnGlobalLayoutListener(it)
                view.setTag(-8, null)
            }
        }
    }
}
