/*
 * Placement step for a constraint layout that places the measured children at positions from the
 * measurer's solved layout.
 */
package app.ui.scan2

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class PlacementLambda(
    private val measurer: Measurer,
    private val placeables: List<Placeable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(p1: Placeable.PlacementScope) {
        measurer.performLayout(p1, placeables)
    }
}
