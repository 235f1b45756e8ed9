/*
 * Closes a dialog on click and ignores clicks that come within the double-tap timeout of the
 * previous one recorded in the shared lastClickTime. Both click types behave alike except when
 * dismiss fails: type 0 logs the exception, and any other type drops it.
 */
package app.update

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import app.system.Log2
import app.widget.dialog.Dialog
import kotlin.jvm.internal.Ref

class DismissClickListener(
    private val lastClickTime: Ref.LongRef,
    private val view: View,
    private val dialog: Dialog,
    private val clickType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (clickType) {
            0 -> {
                val now = SystemClock.elapsedRealtime()
                val interval = now - lastClickTime.element
                // Updated even for ignored clicks, so only a pause longer than the timeout lets
                // the next click through.
                lastClickTime.element = now
                val timeout = ViewConfiguration.getDoubleTapTimeout().toLong()
                if (interval > timeout) {
                    try {
                        dialog.dismiss()
                    } catch (e: Exception) {
                        Log2.error(null, null, e, false, 11)
                    }
                }
            }
            else -> {
                val now = SystemClock.elapsedRealtime()
                val interval = now - lastClickTime.element
                lastClickTime.element = now
                val timeout = ViewConfiguration.getDoubleTapTimeout().toLong()
                if (interval > timeout) {
                    try {
                        dialog.dismiss()
                    } catch (e: Exception) {
                        // 忽略异常
                    }
                }
            }
        }
    }
}
