/*
 * Defers placement to a layout's placement phase: the Measurer's performLayout positions the
 * stored measurables within the scope it is given.
 */
package app.compose.widget

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class PlacementLayoutAction2(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : ((Placeable.PlacementScope) -> Unit) {

    override fun invoke(placeScope: Placeable.PlacementScope) {
        with(measurer) { placeScope.performLayout(measurables) }
    }

}
