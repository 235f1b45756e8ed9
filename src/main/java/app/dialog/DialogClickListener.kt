/*
 * Handles clicks on the alert sheet's buttons, with type 0 for confirm and any other type for
 * cancel. A click that comes within the double-tap timeout of the previous click on the same
 * button is dropped. The shared LongRef holds that button's last click time from one click to the
 * next.
 */
package app.dialog

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import kotlin.jvm.internal.Ref

internal class DialogClickListener(
    private val lastClickTime: Ref.LongRef,
    private val view: TextView,
    private val dialogHolder: BottomSheetAlertDialog,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val now = SystemClock.elapsedRealtime()
                val elapsed = now - lastClickTime.element
                // The time is stored even when the click is dropped, so steady fast tapping is
                // ignored until a pause longer than the timeout. The ref starts at 0, so the first
                // click passes.
                lastClickTime.element = now
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    val onConfirm = dialogHolder.onConfirm
                    val dialog = dialogHolder.bottomSheet
                    onConfirm?.invoke(dialog)
                    // The callback runs before the dismiss, so it receives a sheet that is still
                    // open.
                    if (dialogHolder.cancelable) {
                        dialog.dismiss()
                    }
                }
            }
            else -> {
                val now = SystemClock.elapsedRealtime()
                val elapsed = now - lastClickTime.element
                lastClickTime.element = now
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    val onCancel = dialogHolder.onCancel
                    val dialog = dialogHolder.bottomSheet
                    onCancel?.invoke(dialog)
                    dialog.cancel()
                }
            }
        }
    }
}
