/*
 * Measures and places a group of thumbnails through a ConstraintLayout Measurer, using the given
 * constraint set.
 */
package app.ui.scan

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class ImageThumbsMeasurePolicy(
    val state: MutableState<Any?>,
    val measurer: Measurer,
    val constraintSet: ConstraintSetForInlineDsl,
    val trigger: MutableState<Long>,
) : MeasurePolicy {
    /**
     * Passed as the last argument to performMeasure on every measure pass.
     */
    val measureId = 0b1_0000_0001

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Reading state here, and trigger below, subscribes this measure pass to both values. A
        // change to either forces a new measure and layout.
        state.value // Just to trigger
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            measureId
        )
        trigger.value // Just to trigger
        return layout(size.width, size.height) {
            with(measurer) {
                performLayout(measurables)
            }
        }
    }
}
