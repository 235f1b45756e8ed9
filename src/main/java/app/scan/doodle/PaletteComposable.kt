/*
 * Composable wrapper that passes every argument unchanged to textColorPane and adds no layout or
 * state of its own.
 */
package app.scan.doodle

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
private fun PaletteComposable(
    colors: List<Color>,
    modifier: Modifier,
    isCorrected: Boolean,
    color: Long,
    onSelected: (Color) -> Unit,
): Unit = textColorPane(colors, modifier, isCorrected, color, onSelected)
