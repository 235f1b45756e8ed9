/*
 * A Compose MeasurePolicy that hands measuring to a constraint-layout Measurer with a fixed
 * constraint set and fixed optimization level. It then lays out at the size the measurer returns.
 * Placement is left to LayoutMeasureLambda, which receives the same measurer and measurables used
 * for measuring.
 */
package app.ui.scan

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import app.ui.scan2.LayoutMeasureLambda

class ImgProcPagerMeasurePolicy(
    private val state: MutableState<Any?>,
    private val measurer: Measurer,
    private val dsl: ConstraintSetForInlineDsl,
    private val extraState: MutableState<*>,
) : MeasurePolicy {
    // Optimization flags handed to the measurer
    private val optimizationLevel = 257

    override fun MeasureScope.measure(
        measurables: List<Measurable>, constraints: Constraints
    ): MeasureResult {
        // Reading the states ties this measurement to their changes
        state.value
        // with(constraints) only brings Constraints into scope; the returned size is for these
        // constraints and the current layout direction.
        val size: IntSize = with(constraints) {
            measurer.performMeasure(
                constraints, layoutDirection, dsl, measurables, optimizationLevel
            )
        }
        // Read after measuring, and its value is discarded.
        extraState.value
        // Width and height come straight from the measurer's result.
        return layout(size.width, size.height, placementBlock = LayoutMeasureLambda(measurer, measurables))
    }
}
