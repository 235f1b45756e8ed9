/*
 * Measures children through a ConstraintLayout Measurer and places them with a PlacementLambda
 * over that same measurer. Both MutableState values are read inside measure, which subscribes this
 * measurement to them, so a change to either triggers a new measure pass. performMeasure runs
 * before layout, so the placement step reuses the measurer it has just filled.
 */
package app.ui.doc

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import app.ui.doc2.PlacementLambda

class DocFragmentMoreBottomSheetMeasurePolicy(
  private val statePendingValue: MutableState<Any?>,
  private val state: Measurer,
  private val debugFlag: ConstraintSetForInlineDsl,
  private val semantics: MutableState<Any?>,
) : MeasurePolicy {
  override fun MeasureScope.measure(
    measurables: List<Measurable>,
    constraints: Constraints,
  ): MeasureResult {
    // read only so that this measurement follows changes of the state
    statePendingValue.value
    val measurePolicyMeasureResult = state.performMeasure(
      constraints,
      layoutDirection,
      debugFlag,
      measurables,
      optimizationLevel,
    )
    // Read for the same reason as statePendingValue, after measuring; the value itself is not
    // used.
    semantics.value
    return layout(
      width = measurePolicyMeasureResult.width,
      height = measurePolicyMeasureResult.height,
      placementBlock = PlacementLambda(state, measurables),
    )
  }

  /**
   * Passed unchanged to performMeasure as the optimization level.
   */
  private val optimizationLevel: Int = 257

}
