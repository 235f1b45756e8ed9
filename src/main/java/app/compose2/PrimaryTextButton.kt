/*
 * Draws a clickable box with centred text. The caller's modifier sets the size, and the shape,
 * fill and click handling are chained in one fixed order.
 */
package app.compose2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.util3.clickableItem

/**
 * A screen's primary action as a button of white text on the app's green (Next, Complete), with
 * [horizontalPadding] on each side of the text.
 */
@Composable
fun primaryTextButton(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    shape: Shape = RectangleShape,
    horizontalPadding: Dp = 0.dp,
    onClick: () -> Unit,
) {
    // Order matters here: clip precedes background so the fill follows the shape's outline.
    // clickableItem is chained before padding, so the padding lies inside the region it covers.
    Box(
        modifier = modifier.clip(shape).background(ToolColors.ColorSlate).clickableItem(onClick = onClick)
            .padding(horizontal = horizontalPadding),
        contentAlignment = Alignment.Center,
    ) {
        // A null fontWeight or an Unspecified fontSize leaves that attribute to the surrounding
        // text style.
        Text(text = text, color = Color.White, fontSize = fontSize, fontWeight = fontWeight)
    }
}
