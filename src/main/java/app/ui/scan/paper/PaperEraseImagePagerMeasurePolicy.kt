/*
 * Measures and places the children of a constraint layout through the given Measurer. Both states
 * are read inside measure, so a change to either one invalidates this pass and causes a remeasure.
 * The size reported by performMeasure becomes the layout size, and performLayout then places the
 * children.
 */
package app.ui.scan.paper

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class PaperEraseImagePagerMeasurePolicy(private val firstState: MutableState<*>, private val measurer: Measurer, private val constraintSet: ConstraintSetForInlineDsl, private val secondState: MutableState<*>) : MeasurePolicy {
    // Optimization level handed to the measurer
    private val flags: Int = 257

    override fun MeasureScope.measure(list: List<Measurable>, constraints: Constraints): MeasureResult {
        // The value is discarded; only the read matters, because it registers the dependency.
        firstState.value
        val performMeasure = measurer.performMeasure(constraints, layoutDirection, constraintSet, list, flags)
        secondState.value

        return layout(performMeasure.width, performMeasure.height) {
            with(measurer) { performLayout(list) }
        }
    }

}
