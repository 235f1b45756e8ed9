/*
 * Handles an embedded TextAnnotationView according to kind. Kind 0 forwards a MotionEvent to the
 * owner's current view, kind 1 creates a view and records it on the owner, and any other kind
 * forgets the given view.
 */
package app.compose.widget

import android.content.Context
import android.view.MotionEvent
import app.widget.doodle.TextAnnotationView

class DrawingViewHandler(
    private val owner: MarkViewController,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val event = p1 as MotionEvent
                owner.view?.dispatchTouchEvent(event)
                // Returns true even when the owner has no view, so the event is reported as
                // handled.
                return true
            }
            1 -> {
                val context = p1 as Context
                val view = TextAnnotationView(context)
                owner.view = view
                return view
            }
            else -> {
                val view = p1 as TextAnnotationView
                // The reference is cleared only when the given view is still the owner's current
                // one, so a newer view stays recorded.
                if (owner.view == view) {
                    owner.view = null
                }
                return Unit
            }
        }
    }
}
