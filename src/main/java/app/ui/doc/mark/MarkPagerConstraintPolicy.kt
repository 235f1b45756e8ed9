/*
 * Measures and places a constraint-based composable by handing both phases to the shared Measurer
 * with a fixed constraint set. Reading layoutState before measuring and extraState after it lets
 * Compose rerun measurement when either state changes. Placement then calls performLayout on the
 * same measurables, so it relies on performMeasure having run earlier in the same pass.
 */
package app.ui.doc.mark

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class MarkPagerConstraintPolicy(
    private val layoutState: MutableState<*>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val extraState: MutableState<*>,
) : MeasurePolicy {
    /**
     * Passed unchanged to every performMeasure call below.
     */
    private val optimizationFlags = 0b1_00000001

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Read a state value so that if this measure policy is called inside of observation the
        // measure block will be invalidated if the state value changes.
        layoutState.value
        with(measurer) {
            // The measurer keeps the results of this call, and performLayout in the placement
            // block reads them, so measuring must come before placement.
            val result = performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                optimizationFlags
            )
             // Read only for observation: a change to this state also invalidates the measure
             // block, even though its value is not used.
             extraState.value
            return layout(
                width = result.width,
                height = result.height,
                placementBlock = { performLayout(measurables) }
            )
        }
    }
}
