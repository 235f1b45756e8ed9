package measure

import app.helper.scan.HeightSensorTracker
import app.tag.DispatchFunction
import kotlin.math.PI
import kotlin.math.tan

/**
 * The camera's distance/height measure (mode 5). The tracker reports the angle between the camera's
 * view and straight down; the phone is held at the user's height (tracker.measurement.height, in
 * metres). Step 1 aims at the object's foot, step 2 at its top: finishStep() fixes the angle of the
 * current step, then distance = h * tan(a1) and height = h + distance * tan(a2 - 90°).
 */
class DistanceMeasure {
    class State {
        var step = 1
    }

    val state = State()
    val tracker: HeightSensorTracker by lazy(DispatchFunction.SyncLookup)
    var distance = 0f
    var height = 0f

    fun finishStep() {
        val angle = tracker.measurement.angle
        val eye = tracker.measurement.height
        if (state.step == 1) {
            distance = (eye * tan(angle)).toFloat()
            height = 0f
        } else {
            height = (eye + distance * tan(angle - PI / 2)).toFloat()
        }
    }
}
