/*
 * Lays out a scrollable tab row inside BoxWithConstraints and starts a coroutine that collects
 * scroll interactions for it. The LaunchedEffect runs ScrollInteractionCollector with the maximum
 * width, tab positions, selection, row state and current recompose scope, and restarts whenever
 * scrollState or constraints change. TabRowContent then builds the row composable from the same
 * shared state and invokes it.
 */
package app.compose2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentRecomposeScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.Dp

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BoxWithConstraintsScope.CenteredTabRowContent(
    scrollState: ScrollState,
    tabPositions: SnapshotStateList<TabPosition>,
    selection: TabScrollState,
    tabRowState: LongStateHolder,
    content: @Composable () -> Unit,
    edgePadding: Dp
) {
    val constraints = this.constraints
    val recomposeScope = currentRecomposeScope
    LaunchedEffect(scrollState, constraints) {
        // A fresh collector is built on each launch and invoked with the effect's CoroutineScope;
        // maxWidth is widened to Long for it.
        ScrollInteractionCollector(
            scrollState,
            constraints.maxWidth.toLong(),
            tabPositions,
            selection,
            tabRowState,
            recomposeScope
        )(this)
    }
    // Overscroll effects are disabled for the tab row.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        // TabRowContent is itself a composable lambda, so the trailing call is what emits the row.
        TabRowContent(
            scrollState,
            content,
            edgePadding,
            constraints,
            tabPositions,
            selection,
            tabRowState
        )()
    }
}
