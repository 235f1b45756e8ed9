/*
 * Lazy-list content block that emits one color item per palette entry and gives each item the
 * selected color, the selected index and the selection callback.
 */
package app.scan.doodle

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.graphics.Color
import app.compose.widget.ColorItemContent
import app.compose.widget.ListItemMapper
import app.ui.scan2.ScreenLambda

private class LazyRowItemsBuilder(
    private val items: List<Color>,
    private val color: Long,
    private val onSelected: (Color) -> Unit,
    private val colorIndex: Int,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // With a null key, items are identified by position. Both contentType and itemContent read
        // the same items list; the constructor's colorIndex becomes selectedIndex, while the
        // item's own colorIndex is fixed at 1.
        return scope.items(
            count = items.size,
            key = null,
            contentType = ListItemMapper(1, items = items, mapper = ScreenLambda.NullProvider),
            itemContent = ColorItemContent(
                items = items,
                selectedColor = color,
                onSelected = onSelected,
                selectedIndex = colorIndex,
                colorIndex = 1,
            ),
        )
    }
}
