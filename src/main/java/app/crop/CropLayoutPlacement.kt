/*
 * When invoked with a placement scope, has the constraint-layout measurer place the measurables
 * captured at construction.
 */
package app.crop

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class CropLayoutPlacement(private val measurer: Measurer, private val measurables: List<Measurable>) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(ps: Placeable.PlacementScope) {
        with(measurer) { ps.performLayout(this@CropLayoutPlacement.measurables) }
    }
}
