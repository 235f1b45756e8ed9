/*
 * Measures a horizontally scrollable row of tabs in one subcomposition. Every tab gets the height
 * of the tallest tab, and side padding is added wide enough to center the first and last tab. The
 * row's width can exceed the viewport, and horizontalScroll with scrollState lets it scroll.
 * ScrollTabLayout then places the tabs using the padding, the placeables, tabWidths, tabState and
 * selectedIndex.
 */
package app.compose2

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

/**
 * Single subcomposition key, so the tab content keeps the same slot across remeasures.
 */
private enum class TabSlot { Tabs }

class TabRowContent(
    private val scrollState: ScrollState,
    private val content: @Composable (() -> Unit),
    private val tabSpacing: Dp,
    private val constraints: Constraints,
    private val tabWidths: SnapshotStateList<TabPosition>,
    private val tabState: TabScrollState,
    private val selectedIndex: LongStateHolder
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SubcomposeLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize(Alignment.Center)
                .horizontalScroll(scrollState)
                .selectableGroup()
                .clipToBounds()
        ) { measureConstraints ->
            val tabMeasurables = subcompose(TabSlot.Tabs, content)

            // Tallest intrinsic height across all tabs; it stays 0 when there are no tabs.
            var layoutH = 0
            for (measurable in tabMeasurables) {
                layoutH = maxOf(layoutH, measurable.maxIntrinsicHeight(Int.MAX_VALUE))
            }

            // minHeight forces every tab to the shared height, while the width stays free.
            val tabConstraints = measureConstraints.copy(minWidth = 0, minHeight = layoutH)
            val tabPlaceables = tabMeasurables.map { it.measure(tabConstraints) }

            var startPadding = tabSpacing.roundToPx()
            var endPadding = tabSpacing.roundToPx()

            // Pad so the first and last tabs can be scrolled to the center
            if (tabPlaceables.isNotEmpty()) {
                // Padding comes from the constructor's constraints, not the measure constraints.
                // With maxWidth 400 and a 100px first tab, start padding is max(tabSpacing, 150).
                // A tab wider than 400 gives a negative half, so tabSpacing is kept.
                startPadding = maxOf(
                    startPadding,
                    (constraints.maxWidth - tabPlaceables.first().width) / 2
                )
                endPadding = maxOf(
                    endPadding,
                    (constraints.maxWidth - tabPlaceables.last().width) / 2
                )
            }

            // Total width is both paddings plus every tab width; for example, 150 + 150 + 3 × 100
            // = 600.
            var tabRowWidth = startPadding + endPadding
            for (placeable in tabPlaceables) {
                tabRowWidth += placeable.width
            }

            layout(
                tabRowWidth,
                layoutH,
                placementBlock = ScrollTabLayout(
                    tabWidths, startPadding, tabPlaceables, tabState, selectedIndex,
                    endPadding
                )
            )
        }
    }
}
