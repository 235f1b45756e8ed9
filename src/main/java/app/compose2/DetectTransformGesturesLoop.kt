/*
 * Tracks one multi-pointer transform gesture from the first down until no pointer is pressed or a
 * change arrives already consumed. Events are read in the Initial pass, ahead of child handlers.
 * Until touch slop is passed, zoom, rotation and pan are accumulated. After that, each event's
 * centroid, pan and zoom change go to onGesture, and moved changes are consumed.
 */
package app.compose2

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.positionChanged
import kotlin.math.abs

internal suspend fun AwaitPointerEventScope.DetectTransformGesturesLoop(
    onGesture: (Offset, Offset, Float) -> Unit
) {
    var rotation = 0f
    var zoom = 1f
    var pan = Offset.Zero
    var pastTouchSlop = false
    val touchSlop = this.viewConfiguration.touchSlop
    // requireUnconsumed is false, so a down that is already consumed still starts tracking.
    this.awaitFirstDown(false, PointerEventPass.Initial)
    do {
        val event = this.awaitPointerEvent(PointerEventPass.Initial)
        val pointerCount = event.changes.size
        val canceled = event.changes.any { it.isConsumed }
        if (!canceled) {
            val zoomChange = event.calculateZoom()
            val rotationChange = event.calculateRotation()
            val panChange = event.calculatePan()
            if (pastTouchSlop.not()) {
                zoom *= zoomChange
                // Rotation is accumulated but does not count towards the touch slop.
                rotation += rotationChange
                pan += panChange
                val centroidSize = event.calculateCentroidSize(false)
                // Zoom becomes a distance: a zoom of 1.1 with a centroid size of 200 px gives 20
                // px, compared against touchSlop just like pan.
                val zoomMotion = abs(1 - zoom) * centroidSize
                val panMotion = pan.getDistance()
                // Slop only counts with two or more pointers, so a single-finger drag never starts
                // the gesture.
                if (pointerCount >= 2 && (zoomMotion > touchSlop || panMotion > touchSlop)) {
                    pastTouchSlop = true
                }
            }
            if (pastTouchSlop) {
                val centroid = event.calculateCentroid(false)
                // Events with no zoom or pan change, such as pure rotation, are not reported.
                if (zoomChange != 1f || panChange != Offset.Zero) {
                    onGesture(centroid, panChange, zoomChange)
                }
                // Consuming moved changes keeps later handlers from treating this motion as their
                // own.
                for (change in event.changes) {
                    if (change.positionChanged()) {
                        change.consume()
                    }
                }
            }
        }
    } while (!canceled && event.changes.any { it.pressed })
}
