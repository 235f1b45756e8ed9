/*
 * Composable that forwards its modifier, stroke width and color unchanged to Guides.
 */
package app.ui.scan2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Composable internal fun ProgressArcComposable(modifier: Modifier, strokeWidth: Dp, color: Color) {
    Guides(modifier,strokeWidth,color)
}
