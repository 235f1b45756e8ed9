/*
 * Returns a placement lambda that runs the Measurer's performLayout on the measurables inside the
 * PlacementScope. The with block is needed because performLayout is a PlacementScope extension
 * declared in Measurer.
 */
package app.ui.home2

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

fun PlacementLayoutAction(
    measurer: Measurer,
    measurables: List<Measurable>
) = { it: Placeable.PlacementScope ->
    with(measurer) { it.performLayout(measurables) }
}
