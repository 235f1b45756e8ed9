/*
 * Measure policy that hands each measure pass to a ConstraintLayout Measurer with a fixed
 * ConstraintSet. It then places the children through a PlacementLambda built from the same
 * measurer and measurables. Reading valueState inside measure subscribes this pass to that state,
 * so any change to it triggers a new measurement.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Measurer
import app.export.PlacementLambda

class ConstrainedMeasurePolicy (
    private val valueState: MutableState<Any>,
    private val measurer:  Measurer,
    private val constraintSet:ConstraintSet
) : MeasurePolicy {

    private val measureFlags = 257

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Bind/recompose when constraints.State changes.
        valueState.value

        val size =
            measurer.performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                measureFlags
            )

        // The layout takes the size the measurer computed, and the actual placement is left to the
        // lambda.
        return layout(size.width, size.height, placementBlock = PlacementLambda (measurer, measurables))
    }

}
