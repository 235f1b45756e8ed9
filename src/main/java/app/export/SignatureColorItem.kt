/*
 * Draws one swatch of the signature color row and applies its color to the editor's brush on tap.
 */
package app.export

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

@Composable
internal fun LazyItemScope.SignatureColorItem(
    colorIndex: Int,
    state: SignatureScreenState,
    selectedColor: MutableState<Color>
) {
    val itemColor = state.colors[colorIndex]
    // Selection is judged against state.selectedColor, not against the selectedColor parameter
    // that the click writes.
    colorIcon(color = itemColor, isSelected = state.colors[colorIndex] == state.selectedColor, onClick = remember(state, itemColor, selectedColor) {
        {
            // The editor is read at tap time; while it is null, a tap changes neither the
            // selection nor the brush.
            val editor = state.editor
            if(editor != null) {
                selectedColor.value = itemColor
                editor.setBrushColor(itemColor.toArgb())
            }
        }
    })
}
