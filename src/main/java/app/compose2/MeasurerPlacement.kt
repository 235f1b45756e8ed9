/*
 * Placement lambda that hands the given measurables to a ConstraintLayout Measurer for placement
 * in the supplied scope; the file-wide suppression allows calling the Measurer's internal
 * performLayout.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose2

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class MeasurerPlacement(
    private val measurer: Measurer,
    private val placeables: List<Measurable>,
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        return with(measurer) { scope.performLayout(placeables) }
    }
}
