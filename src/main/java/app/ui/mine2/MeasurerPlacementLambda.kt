/*
 * Placement step for a Compose ConstraintLayout: when invoked in a placement scope, it has the
 * measurer place the given measurables through performLayout.
 */
package app.ui.mine2

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class MeasurerPlacementLambda(
	private val measurer: Measurer,
	private val measurables: List<Measurable>,
) : (Placeable.PlacementScope) -> Unit {
	override fun invoke(scope: Placeable.PlacementScope) {
		with(measurer) { scope.performLayout(measurables) }
	}
}
