/*
 * Compose measure policy that hands layout to a ConstraintLayout Measurer. measure runs the
 * measurer against the constraint set and reports the resulting size. Placement is left to
 * PlacementLayoutAction, which gets the same measurer and children.
 */
package app.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Measurer
import app.ui.home2.PlacementLayoutAction

class HomeConstraintMeasurePolicy(
    val remeasureRequester: MutableState<*>,
    val measurer: Measurer,
    val constraintSet: ConstraintSet
) : MeasurePolicy {

    /**
     * Passed unchanged to performMeasure on every pass.
     */
    val optimizationLevel = 257

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Read so that a change of this state triggers a new measure pass
        remeasureRequester.value

        val rs = measurer.performMeasure(
            constraints, layoutDirection, constraintSet, measurables, optimizationLevel
        )

        // The size comes straight from the measurer's result, with no alignment lines.
        return layout(
            rs.width,
            rs.height,
            emptyMap(),
            PlacementLayoutAction(measurer, measurables)
        )
    }
}
