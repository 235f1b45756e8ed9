package app.model

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import widgets.ToolItem
import app.compose2.ToolItemId

@Composable
fun LazyGridItemScope.ToolGroupItemContent(
    items: List<ToolItemId>,
    onClick: (ToolItemId) -> Unit,
    index: Int
) {
    // index must lie within items, or this throws IndexOutOfBoundsException.
    val item = items[index]
    ToolItem(
        title = item.value,
        backgroundColor = Color(0xFF333333),
        onClick = onClick
    )
}
