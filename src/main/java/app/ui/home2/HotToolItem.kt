package app.ui.home2

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import components.ToolEntry
import components.ToolItem

class HotToolItem(
    // composition flags handed over by the enclosing grid
    parentChanged: Int,
    private val items: List<ToolEntry>,
    private val onItemClick: (Any?) -> Unit,
) {
    /**
     * index must lie in 0 until items.size, or items[index] throws. Colours are the same for every
     * tool.
     */
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        ToolItem(
            items[index].value,
            textColor = Color(0xFF333333),
            backgroundColor = Color.Transparent,
            onClick = onItemClick,
        )
    }
}
