/*
 * Builds one Row whose modifier chain starts with the caller's modifier, so caller padding sits
 * outside the white background and the fixed height.
 */
package app.compose2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** A white bottom bar of [height] whose items are spaced evenly across it. */
@Composable
fun bottomMenuBarSpaced(
    modifier: Modifier = Modifier,
    height: Dp,
    content: @Composable RowScope.() -> Unit,
) {
    // SpaceAround makes the edge gaps half as wide as the gaps between items, and items shorter
    // than the height are centred vertically.
    Row(
        modifier = modifier.fillMaxWidth().height(height).background(ToolColors.ColorWhite),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}
