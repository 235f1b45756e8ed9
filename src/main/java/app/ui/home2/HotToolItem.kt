package app.ui.home2

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.compose2.ToolItemId
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.compose2.ToolItemComposables

class HotToolItem(
    // composition flags handed over by the enclosing grid
    parentChanged: Int,
    private val items: List<ToolItemId>,
    private val onItemClick: (Any?) -> Unit,
) {
    /**
     * index must lie in 0 until items.size, or items[index] throws. Colours are the same for every
     * tool.
     */
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // Decompiled composable: the flags mark only the modifier (bit 1) as left at its default.
        ToolItemComposables.ToolItemById(
            items[index].value,
            Modifier,
            Color(0xFF333333).value.toLong(),
            Color.Transparent.value.toLong(),
            onItemClick,
            currentComposer, 0, 2,
        )
    }
}
