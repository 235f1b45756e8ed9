/*
 * Placement step for a ConstraintLayout: given the placement scope, it has measurer position the
 * measurables, then returns Unit.
 */
package app.export

class PlacementLambda(private val measurer: androidx.constraintlayout.compose.Measurer, private val measurables: List<androidx.compose.ui.layout.Measurable>) : kotlin.jvm.functions.Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        val scope = p1 as androidx.compose.ui.layout.Placeable.PlacementScope
        // performLayout is a member extension of Measurer, so it must be called inside
        // with(measurer).
        with(measurer) { scope.performLayout(measurables) }
        return kotlin.Unit
    }
}
