package app.ui.search

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import kotlin.jvm.internal.Ref

/**
 * Runs [action] on a click of this view; a tap within the double-tap timeout of the previous one
 * is dropped (and restarts the window).
 */
internal fun View.accept(action: () -> Unit) {
    val lastClickTime = Ref.LongRef()
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        val elapsed = now - lastClickTime.element
        lastClickTime.element = now
        if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
            action()
        }
    }
}
