/*
 * Shows a page-count screen and a horizontal pager over scanned page pairs. The screen lays out
 * its content in a teal constraint layout and drives a count dialog from DocPageState, writing the
 * dialog's input and confirmation back into that same state. The pager reports page changes
 * through optional callbacks.
 */
package app.doc.export

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintSet
import app.compose.ConstraintScreen
import app.compose.PagerState
import app.export.LayoutLambda
import app.ui3.CountComposables
import app.util3.CommonUtils
import app.compose2.ToolColors

@Composable
fun DocPageCountScreen(state: DocPageState) {
    // When the screen is composed, sync the state with the composable's coroutine scope
    val scope = rememberCoroutineScope()
    // The same remembered scope comes back on each recomposition, so this assignment keeps one
    // value until the screen leaves composition.
    state.coroutineScope.value = scope

    // Define ConstraintSet
    val constraintSet = ConstraintSet(LayoutLambda.docPageCountConstraints)

    Box(modifier = Modifier.fillMaxSize()) {
        ConstraintScreen(constraintSet, ToolColors.ColorTeal) {
            // Reading currentPage here makes this block recompose whenever the pager moves;
            // DocPageCountContent returns a composable that is invoked at once.
            DocPageCountContent(state, state.pagerState.currentPage)()
        }
    }

    val value = state.text.value
    val isVisible = state.visible.value
    // Confirming copies pendingValue into confirmedValue; remembering that lambda per state keeps
    // its identity stable across recompositions.
    CountComposables.CountDialog(
        designElements = value,
        designInfo = isVisible,
        onDismiss = remember(state) { { state.confirmedValue.value = state.pendingValue.value } },
        onUpdate = { state.inputValue.value = it }
    )

}

@Composable
fun ScanCountImagePager(
    pages: List<DocPagePair>,
    modifier: Modifier = Modifier,
    state: PagerState = CommonUtils.rememberPagerState { pages.size },
    countVisible: Boolean = false,
    onPageSelected: ((Int) -> Unit)? = null,
    onUpdate: ((Int) -> Unit)? = null,
    onPageChange: ((Int) -> Unit)? = null
) {
    // Only render pager if we have pages
    if (pages.isNotEmpty()) {
        // Notify page selection when it changes
        val latestOnPageSelected = rememberUpdatedState(onPageSelected)
        // Keyed on state only, so a new callback does not restart collection; snapshotFlow also
        // emits the starting page, so the callback runs once before any swipe.
        LaunchedEffect(state) {
            // Reports the current page each time it changes, using the latest onPageSelected.
            snapshotFlow { state.currentPage }.collect { latestOnPageSelected.value?.invoke(it) }
        }

        // Swiping is disabled while the count is visible, and keying pages by hash lets each page
        // keep its state if the list is reordered.
        HorizontalPager(
            state = state,
            modifier = modifier,
            userScrollEnabled = !countVisible,
            key = { index -> pages[index].hashCode() },
            pageContent = { page ->
                CommonUtils.renderPage(
                    pages = pages,
                    page = page,
                    countVisible = countVisible,
                    onUpdate = onUpdate,
                    onPageChange = onPageChange
                )
            }
        )
    }
}
