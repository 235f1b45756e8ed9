/*
 * Guards dialog choice clicks with a timestamp held in a Ref.LongRef. Listeners built with the
 * same ref share it, so a quick tap on any of them is ignored by all.
 */
package app.update

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.AppUtils
import app.widget.dialog.Dialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.SendChannel

/**
 * Click listener that ignores clicks following the previous one within the
 * double-tap timeout. Otherwise it dismisses [dialog], sends the choice for
 * [kind] to [channel] (none for the default kind) and resets the channel.
 */
class DoubleTapClickListener (
    private val lastClickRef: Ref.LongRef,
    private val target: View,
    private val dialog: Dialog,
    private val channel: SendChannel<Int>,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        // The stored time is updated on every click, even an ignored one, so a steady run of fast
        // taps stays ignored.
        val elapsedSinceLastClick = now - lastClickRef.element
        lastClickRef.element = now
        // With a 300 ms timeout, a previous click at 1000 and one now at 1200 gives 200, so it is
        // ignored; a click at 1400 gives 400 and is handled. A ref starting at 0 lets the first
        // click through.
        if (elapsedSinceLastClick > ViewConfiguration.getDoubleTapTimeout()) {
            when (kind) {
                0 -> {
                    // The cast throws ClassCastException before the dialog is dismissed if target
                    // is not a LinearLayout.
                    val view = target as LinearLayout
                    dialog.dismiss()
                    // trySend does not suspend; its result is not checked, so a full or closed
                    // channel does not receive the choice.
                    channel.trySend(1)
                    AppUtils.resetState(channel)
                }

                1 -> {
                    val view = target as LinearLayout
                    dialog.dismiss()
                    channel.trySend(2)
                    AppUtils.resetState(channel)
                }

                2 -> {
                    val view = target as TextView
                    dialog.dismiss()
                    channel.trySend(3)
                    AppUtils.resetState(channel)
                }

                else -> {
                    // Any other kind expects an ImageView and sends nothing before the reset.
                    val view = target as ImageView
                    dialog.dismiss()
                    AppUtils.resetState(channel)
                }
            }
        }
    }
}
