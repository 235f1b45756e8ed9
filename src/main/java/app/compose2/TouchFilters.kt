package app.compose2

import android.view.MotionEvent

/** Touch filters for pointerInteropFilter: consumeAll takes every event, so nothing underneath gets it. */
object TouchFilters {
    val consumeAll: (MotionEvent) -> Boolean = { true }
}
