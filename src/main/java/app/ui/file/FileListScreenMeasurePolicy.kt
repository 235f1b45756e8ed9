/*
 * Measures a screen laid out by a ConstraintSet. Each pass first reads the shared state, so a
 * change to it triggers measuring again. It then has the Measurer solve the ConstraintSet against
 * the incoming constraints, layout direction and children. Finally it reports the solved size with
 * a placement block built from the same Measurer and children. The file-level suppression lets the
 * code use library declarations that are not visible to it by default.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.file

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Measurer
import app.export2.ConstraintLayoutPlacer

internal class FileListScreenMeasurePolicy(
    private val state: MutableState<Any?>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSet
) : MeasurePolicy {
    private val flags = 0x101
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        state.value // read to recompose
        val size: IntSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            flags
        )
        return layout(size.width, size.height, placementBlock = ConstraintLayoutPlacer(measurer, measurables))
    }
}
