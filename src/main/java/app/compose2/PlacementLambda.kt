/*
 * Placement block that has the constraint-layout Measurer lay out the given measurables in the
 * current placement scope. The file-level suppression grants access to Measurer's non-public
 * performLayout.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose2

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class PlacementLambda(
    private val measurer: Measurer,
    private val placeables: List<Measurable>,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) = with(measurer) { scope.performLayout(placeables) }
}
