/*
 * Places the tabs in one row from startOffset and scrolls the strip to centre the selected tab.
 * Each pass rebuilds tabPositions with every tab's left edge and width. layoutInfo holds a Long:
 * its low 32 bits are the selected index, and upper bits equal to 1 mark a selecting scroll.
 * pendingTab keeps the last handled index, so repeat passes return early.
 */
package app.compose2

import androidx.compose.ui.layout.Placeable
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.launch

class ScrollTabLayout(
    private val tabPositions: SnapshotStateList<TabPosition>,
    private val startOffset: Int,
    private val placeables: List<Placeable>,
    private val state: TabScrollState,
    private val layoutInfo: LongStateHolder,
    private val spacing: Int
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        tabPositions.clear()
        var offset = startOffset // 起始x坐标
        for (item in placeables) {
            with(scope) { item.placeRelative(offset, 0) }
            tabPositions.add(TabPosition(offset, item.width))
            offset += item.width
        }
        // If this index is already pending, the Long is rewritten with the index alone, which
        // drops the selecting flag.
        val index = layoutInfo.getValue().toInt()
        state.pendingTab?.let {
            if (it == index) layoutInfo.state.longValue = index.toLong()
        }
        val value = layoutInfo.getValue()
        val isSelecting = (value shr 32)==1L
        val id = value.toInt()
        if (state.pendingTab == id) return // 避免布局时多次触发
        state.pendingTab = id
        val i = id // 居中所选item
        val selectedItem = tabPositions.getOrNull(i)?:return
        val end = tabPositions.last().let { it.left + it.width } + spacing
        val s = end - state.scrollState.maxValue
        // s is end minus the maximum scroll. Example: end 1000 and maxValue 600 give s 400. A tab
        // at 500 that is 100 wide gives 500 − 150 = 350, inside the 0..400 clamp.
        val delta = (selectedItem.left) - (s / 2 - selectedItem.width / 2)
        val left = (end - s).coerceAtLeast(0)
        val position = delta.coerceIn(0, left)
        if (state.scrollState.value == position) return
        state.coroutineScope.launch { ScrollToCoroutine(isSelecting, state, position)() }
    }
}
