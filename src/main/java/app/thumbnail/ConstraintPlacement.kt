/*
 * Placement block that passes the measured placeables to the constraint-layout measurer, which
 * positions them within the current placement scope.
 */
package app.thumbnail

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class ConstraintPlacement(
    private val measurer: Measurer,
    private val placeables: List<Placeable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        measurer.performLayout(scope, placeables)
    }
}
