/*
 * Wraps the placement phase so the Measurer's performLayout places the given measurables inside
 * the layout's placement scope.
 */
package app.compose.widget

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class PlacementLayoutAction(
    private val result: Measurer,
    private val list: List<Measurable>,
) : Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(result) {
            placementScope.performLayout(list)
        }
    }
}
