/*
 * Draws one bar item as a column of icon, spacer and 10 sp label, with icon and label tinted by
 * selection. The clickable comes before the padding, so the padded area is part of the tap target,
 * and the semantics description is the label string.
 */
package app.compose2

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util3.clickableItem

/**
 * A bottom bar item (icon over label) that shows a green border and label while [selected]; a tap
 * hands [id] to [onClick]. The label names it for tests and accessibility.
 */
@Composable
fun bottomMenuItemBordered(
    iconRes: Int,
    labelRes: Int,
    id: BottomMenuId,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: (BottomMenuId) -> Unit,
) {
    // Resolved once so the semantics description and the visible text always match.
    val label = stringResource(labelRes)
    // This one colour tints both the icon and the label.
    val color = if (selected) ToolColors.ColorSlate else ToolColors.ColorIndigo
    Column(
        modifier = modifier.semantics { contentDescription = label }.clickableItem(onClick = { onClick(id) })
            .padding(top = 8.dp, bottom = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Unselected items keep the 2 dp padding too, so every icon takes 28 dp and selecting one
        // draws a frame around it without shifting the layout.
        val border = if (selected) Modifier.border(1.dp, ToolColors.ColorSlate, RoundedCornerShape(4.dp)) else Modifier
        image(iconRes, modifier = border.padding(2.dp).size(24.dp), colorFilter = ColorFilter.tint(color))
        Spacer(Modifier.height(4.dp))
        Text(text = label, color = color, fontSize = 10.sp)
    }
}
