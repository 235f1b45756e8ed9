/*
 * Renders one reorderable cell in a lazy grid of document pages. Each cell registers with the
 * shared ReorderableState under its page id. It lifts with an animated shadow while dragged, and
 * its checked state comes from membership in the selected set.
 */
package app.ui.doc2

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import app.compose2.SelectionToggleLambda
import app.doc.export.DocPagePair
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.ReorderableState
import org.burnoutcrew.reorderable.detectReorderAfterLongPress

class GridItemLambda(
    val items: List<DocPagePair>,
    val lazyState: ReorderableState<*>,
    val selected: Set<DocPagePair>
) {
    @Composable
    fun LazyGridItemScope.GridItem(index: Int) {
        // index comes from the grid and must lie within items, or this lookup throws.
        val item = items[index]
        // Keying by page id rather than position lets the reorder state follow the page while its
        // index changes during a drag.
        ReorderableItem(
            state = lazyState,
            key = item.docPage.id,
            index = index
        ) { isDragging ->
            val elevation by animateDpAsState(
                if (isDragging) 10.dp else 0.dp,
                label = "isDraggingAnim"
            )
            // The shadow animates to 10dp while dragging and back to 0dp on drop; a long press
            // starts the drag.
            val modifier = Modifier.shadow(elevation).detectReorderAfterLongPress(lazyState)
            // Toggling goes through SelectionToggleLambda with the same selected set and this
            // item.
            DocPageItem(
                item = item,
                modifier = modifier,
                checked = selected.contains(item),
                onToggle = SelectionToggleLambda(
                    3,
                    selected, item
                )
            )
        }
    }
}
