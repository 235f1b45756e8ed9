/*
 * Lays out a constraint-based composable through the shared Measurer and a fixed inline constraint
 * set. Two states are read only to subscribe measurement to them. The placement block runs
 * performLayout on the same measurables that were just measured.
 */
package app.ui.doc.mark

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class SignatureBottomSheetConstraintPolicy(
   private val layoutState: MutableState<*>,
   private val measurer: Measurer,
   private val constraintSet: ConstraintSetForInlineDsl,
   private val extraState: MutableState<*>
) : MeasurePolicy {

   /**
    * Handed unchanged to performMeasure on every pass.
    */
   private val optimizationFlags = 0b1_00000001

   override fun MeasureScope.measure(
      measurables: List<Measurable>,
      constraints: Constraints
   ): MeasureResult {
      // Read a state value so that if this measure policy is called inside of observation the
      // measure block will be invalidated if the state value changes.

      layoutState.value
      with(measurer) {
         // This call stores the measured results in the measurer; the performLayout call in the
         // placement block depends on them.
         val result = performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationFlags
         )


         // Reading this state after measuring makes a later change to it trigger remeasurement,
         // even though its value is discarded.
         extraState.value

         return layout(
            width = result.width,
            height = result.height,
            placementBlock = { performLayout(measurables) }
         )
      }
   }
}
