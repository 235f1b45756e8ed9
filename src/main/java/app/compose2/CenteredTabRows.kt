/*
 * Builds a scrollable tab row whose LongStateHolder survives saved-state restoration.
 * CenteredTabRow creates a scroll state, a coroutine scope, a TabScrollState tied to both and a
 * list of TabPosition values. It hands these, together with the caller's LongStateHolder and tab
 * content, to CenteredTabRowContent inside BoxWithConstraints.
 */
package app.compose2

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 居中标签行集合 — 包含自定义 Saver、TabRowSaver、CenteredTabRow 容器、rememberCenteredTabRowState。
 */

internal val TabRowSaver = Saver<LongStateHolder, Long>(
    save = { it.getValue() },
    restore = { LongStateHolder(it.toInt()) },
)

/**
 * Float tween lasting 250 ms with fast-out, slow-in easing.
 */
internal val TabAnimationSpec = tween<Float>(
    durationMillis = 250,
    easing = FastOutSlowInEasing,
)

@Composable
fun CenteredTabRow(
    modifier: Modifier = Modifier,
    tabStyle: LongStateHolder = rememberCenteredTabRowState(),
    edgePadding: Dp = 0.dp,
    tabs: @Composable () -> Unit,
) {
    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()
    // Keyed on both inputs, so TabScrollState is rebuilt only when the scroll state or the scope
    // changes.
    val tabScrollState = remember(scrollState, scope) {
        TabScrollState(scrollState, scope)
    }
    // The list is remembered without keys, so it starts empty and the same instance persists
    // across recompositions.
    val boxTarget = remember { mutableStateListOf<TabPosition>() }

    BoxWithConstraints(modifier = modifier) {
        CenteredTabRowContent(
            scrollState = scrollState,
            tabPositions = boxTarget,
            selection = tabScrollState,
            tabRowState = tabStyle,
            content = tabs,
            edgePadding = edgePadding,
        )
    }
}

@Composable
fun rememberCenteredTabRowState(): LongStateHolder {
    // Restoring narrows the saved Long with toInt before building the holder.
    return rememberSaveable(saver = TabRowSaver) {
        LongStateHolder(0)
    }
}
