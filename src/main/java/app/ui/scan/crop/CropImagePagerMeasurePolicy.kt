/*
 * Measures and places a composable's children through a ConstraintLayout Measurer, solving the
 * given constraint set and reporting the solved size as the layout's own size. Each pass reads
 * contentState and remeasureState, so a change to either one invalidates the layout and runs
 * measure again. Placement in the layout block relies on the solution that performMeasure has just
 * stored in the measurer.
 */
package app.ui.scan.crop

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class CropImagePagerMeasurePolicy(
    private val contentState: MutableState<Any?>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val remeasureState: MutableState<Any?>,
) : MeasurePolicy {
    // Optimization level handed to the constraint solver
    private val optimizationLevel: Int = 257

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading the states ties this measure pass to their changes
        contentState.value
        // Solves the constraint set for the children under the incoming constraints and layout
        // direction, and returns the size that the layout reports.
        val size: IntSize = measurer.performMeasure(constraints, layoutDirection, constraintSet, measurables, optimizationLevel)
        remeasureState.value
        return layout(
            size.width,
            size.height,
            emptyMap()
        ) {
            // Places the children at the positions solved by the performMeasure call above, so it
            // has to run after that call in the same pass.
            with(measurer) { performLayout(measurables) }
        }
    }
}
