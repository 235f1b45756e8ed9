package app.model

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.compose2.ToolItemComposables
import app.compose2.ToolItemId

@Composable
fun LazyGridItemScope.ToolGroupItemContent(
    items: List<ToolItemId>,
    onClick: (Any?) -> Unit,
    index: Int
) {
    // index must lie within items, or this throws IndexOutOfBoundsException.
    val item = items[index]
    // Decompiled composable: the flags leave the modifier (bit 1) and the label colour (bit 2) at
    // their defaults.
    ToolItemComposables.ToolItemById(
        item.value,
        Modifier,
        0L,
        Color(0xFF333333).value.toLong(),
        onClick,
        currentComposer, 0, 6,
    )
}
