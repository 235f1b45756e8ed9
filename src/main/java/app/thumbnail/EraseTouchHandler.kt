/*
 * Builds callbacks for the erase view: touches go to the current view when one is set and always
 * count as handled, and updates apply pen size and mode.
 */
package app.thumbnail

import android.view.MotionEvent
import app.thumbnail.PaperEraseState2
import app.widget.doodle.DoodleView

fun PaperEraseState2.eraseTouchHandler(): (MotionEvent) -> Boolean = { touch ->
    val view = viewRef.value
    if (view != null) {
        view.dispatchTouchEvent(touch)
    }
    true
}

fun PaperEraseState2.eraseViewUpdate(): (DoodleView) -> Unit = { view ->
    view.setPenSize(scale.floatValue)
    view.setMode(pageSelection.value)
}
