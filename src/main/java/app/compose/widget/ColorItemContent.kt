/*
 * Draws one round 24dp colour swatch that passes its own colour to onSelect when tapped, and rings
 * it when it matches the selected colour. White swatches always get a 1dp outline; a selected
 * white one also gets an outer 2dp ring, while any other selected colour gets an inset white 2dp
 * ring.
 */
package app.compose.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun ColorItemContent(
    color: Color,
    selectedColor: Color,
    onSelect: (Color) -> Unit
) {
    // Selection is plain colour equality, so two equal palette entries would both show as
    // selected.
    val isSelected = color == selectedColor
    val itemModifier = Modifier
        .size(24.dp)
        .background(color = color, shape = CircleShape)
        .clickable(enabled = true, onClick = { onSelect(color) })
    Box(itemModifier) {
        if (color == Color.White) {
            if (isSelected) {
                Box(Modifier.fillMaxSize().border(2.dp, Color(4293585642L), CircleShape))
                Box(Modifier.padding(3.dp).fillMaxSize().border(1.dp, Color(4293585642L), CircleShape))
            } else {
                Box(Modifier.fillMaxSize().border(1.dp, Color(4293585642L), CircleShape))
            }
        } else if (isSelected) {
            Box(Modifier.padding(2.dp).fillMaxSize().border(2.dp, Color.White, CircleShape))
        }
    }
}
