/*
 * Lays out children in a placement scope by handing the measurables to the ConstraintLayout
 * Measurer's performLayout.
 */
package app.ui.scan2

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class LayoutMeasureLambda(
    val measurer: Measurer,
    val measurables: List<Measurable>,
) {
    operator fun invoke(receiver: Placeable.PlacementScope) {
        with(measurer) { receiver.performLayout(measurables) }
    }
}
