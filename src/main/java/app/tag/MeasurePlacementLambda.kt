/*
 * Places measured children by running the ConstraintLayout measurer's performLayout inside the
 * placement scope it is given.
 */
package app.tag

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class MeasurePlacementLambda(private val measurer: Measurer, private val measurables: List<Measurable>) : (Placeable.PlacementScope) -> Unit {

	override fun invoke(scope: Placeable.PlacementScope) = with(measurer) { scope.performLayout(measurables) }

}
