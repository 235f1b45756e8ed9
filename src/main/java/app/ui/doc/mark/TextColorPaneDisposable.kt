/*
 * Runs when a Compose DisposableEffect leaves composition. It removes any global layout listener
 * kept under tag -8 on the activity's content view.
 */
package app.ui.doc.mark

import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.ComponentActivity
import androidx.compose.runtime.DisposableEffectResult

class TextColorPaneDisposable(
    private val activity: ComponentActivity
) : DisposableEffectResult {

    override fun dispose() {
        val content = activity.window.findViewById<View>(android.R.id.content)
        if (content != null) {
            // A missing content view, or a tag that is not a listener, leaves everything
            // untouched.
            val tag = content.getTag(-8)
            if (tag is ViewTreeObserver.OnGlobalLayoutListener) {
                content.viewTreeObserver.removeOnGlobalLayoutListener(tag)
                // Clearing the tag makes a repeated dispose a no-op.
                content.setTag(-8, null)
            }
        }
    }
}
