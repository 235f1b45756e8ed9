/*
 * Measures a constraint-based composable by handing the incoming constraints, layout direction,
 * ConstraintSet and children to the Measurer. It then places the children with a placement block
 * bound to that same measurer and child list.
 */
package app.ui.mine

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Measurer
import app.ui.mine2.MeasurerPlacementLambda

class JoinVipMeasurePolicy(
    private val state: MutableState<*>,
    private val measurer: Measurer,
    private val set: ConstraintSet
) : MeasurePolicy {
    private val measureFlags = 257
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading the state inside measure subscribes this pass to it, so any change to the state
        // triggers remeasurement.
        state.value
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            set,
            measurables,
            measureFlags
        )
        return layout(size.width, size.height, placementBlock = MeasurerPlacementLambda(measurer, measurables))
    }
}
