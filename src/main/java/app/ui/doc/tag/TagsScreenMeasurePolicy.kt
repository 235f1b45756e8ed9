/*
 * Measures and places children in Compose with a ConstraintLayout measurer and a fixed constraint
 * set. measure reads the given state so that changing it forces a new measurement. It has the
 * measurer size the children for the incoming constraints and layout direction, takes the reported
 * width and height as this layout's size, and then lets the measurer place the children.
 */
package app.ui.doc.tag

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Measurer

class TagsScreenMeasurePolicy(
    private val state: MutableState<Any>,
    private val measureHelper: Measurer,
    private val constraintSet: ConstraintSet
) : MeasurePolicy {

    // Optimization level handed to the measurer.
    private val measureScope = 257

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {

        // Reading the state lets a change of it trigger a new measurement.
        state.value

        val measureResult = measureHelper.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            measureScope
        )

        val width = measureResult.width
        val height = measureResult.height

        // Placement runs after measuring in the same pass, so performLayout uses the sizes that
        // performMeasure just computed.
        return layout(width, height) {
            with(measureHelper) {
                performLayout(measurables)
            }
        }
    }
}
