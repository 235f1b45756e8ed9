package app.ui.doc.page

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Measurer

/**
 * Unlike the mark policies, this one reads only layoutState, so only that state's changes
 * invalidate the measure block.
 */
class DocPageScreenLayoutPolicy(
    private val layoutState: MutableState<*>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSet
) : MeasurePolicy {
    private val optimizationFlags = 0b1_00000001

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Read a state value so that if this measure policy is called inside of observation the
        // measure block will be invalidated if the state value changes.
        layoutState.value
        with(measurer) {
            val result = performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                optimizationFlags
            )
            // The size comes from the measurer's result, and performLayout runs only during
            // placement.
            return layout(
                width = result.width,
                height = result.height,
                placementBlock = { performLayout(measurables) }
            )
        }
    }
}
