/*
 * Shows a brush panel as animated content. Each composition reads stroke width, palette and pen
 * color from markData and passes them to brushPane, together with four remembered callbacks and a
 * size-change modifier built from density and densityState.
 */
package app.compose.widget

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import app.compose.DensityAwareScope
import app.compose2.BooleanStateSetter
import app.compose2.SizeToHeightDp

class AnimatedContentLambda(
    val markData: DoodleScreenState,
    val densityState: MutableState<Float>,
    val sizeState: MutableState<Boolean>,
) {

    @Composable
    fun Content(scope: AnimatedVisibilityScope) {
        val density = LocalDensity.current
        val scope = DensityAwareScope(density)
        // The size listener is remembered against densityState and the local scope, so a new one
        // is built only when one of those keys changes.
        val modifier =
            Modifier.onSizeChanged(remember(densityState, scope) { SizeToHeightDp(density, densityState, 1) })

        // The two callbacks on markData, and the two on sizeState below, are remembered per state
        // object. brushPane then gets the same instances across recompositions.
        val onPenSelected = remember(markData) { MarkActions(markData, 0) }
        val onModeChange = remember(markData) { MarkActions(markData, 1) }
        val onDismiss = remember(sizeState) { BooleanStateSetter(sizeState, 4) }
        val onWidthChange = remember(sizeState) { BooleanStateSetter(sizeState, 5) }
        // Reading floatValue and value here makes Content recompose when the stroke width or pen
        // color changes.
        brushPane(
            strokeWidth = markData.strokeWidth.floatValue,
            palette = markData.palette,
            style = modifier,
            penColor = markData.penColor.value,
            onPenSelected = onPenSelected,
            onModeChange = onModeChange,
            onDismiss = onDismiss,
            onWidthChange = onWidthChange
        )

    }
}
