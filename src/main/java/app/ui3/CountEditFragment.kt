/*
 * Shows a swipeable image pager and the count-edit screen with its remark input. The pager draws
 * nothing for an empty list; otherwise it keys each page by its own value and runs a coroutine
 * that gives the pager state and the last reported page to pagerStateCollector. The screen puts
 * the current fragment into its state, draws the content in a constrained full-size box, then
 * feeds the remark and recount values to RemarkInput.
 */
package app.ui3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintSet
import app.compose.ConstraintScreen
import androidx.compose.foundation.pager.PagerState
import app.ui.BaseComposeFragment
import app.compose2.AppCompositionLocals
import app.ui.scan2.ScreenLambda

@Composable
fun CountEditImagePager(
    pages: List<Any>,
    modifier: Modifier = Modifier,
    state: PagerState = rememberPagerState(pageCount = { pages.size }),
    enabled: Boolean = true,
    onPageChange: ((Int, Int) -> Unit)? = null,
    onPageSelected: ((Int) -> Unit)? = null,
    onPageLoaded: ((Int) -> Unit)? = null
) {
    // Returning before remember and LaunchedEffect means an empty list starts no collector at all.
    if (pages.isEmpty()) {
        return
    }

    // 페이지 수가 바뀌면 마지막으로 알린 페이지 값(-1)을 새로 시작한다.
    val currentPage = remember(pages.size) { mutableIntStateOf(-1) }
    // The keys restart the collector when the state, the callback or the counter changes; for
    // example, going from 3 to 4 pages makes a new counter that starts at -1.
    LaunchedEffect(state, onPageChange, currentPage) {
        pagerStateCollector(state, onPageChange, currentPage)
    }

    HorizontalPager(
        state = state,
        modifier = modifier,
        key = { pages[it] }
    ) { index ->
        CountEditImagePagerContent(
            pages = pages,
            enabled = enabled,
            onPageSelected = onPageSelected,
            onPageLoaded = onPageLoaded
        )
    }
}

@Composable
fun CountEditScreen(state: CountComposeState) {
    val fragmentLocal: BaseComposeFragment = AppCompositionLocals.LocalComposeFragment.current
    // This runs on every recomposition, so the fragment is stored before the content below reads
    // it.
    state.fragmentState.value = fragmentLocal

    val constraint = ConstraintSet(ScreenLambda.CompactConstraintSet)

    Box(modifier = Modifier.fillMaxSize()) {
        ConstraintScreen(
            constraintSet = constraint,
            color = ToolColors.ColorCoral
        ) {
            CountEditScreenContent(state)
        }
    }

    val remark = state.remarkInput.value
    val isRecountRequested = state.recountRequested.value

    RemarkInput(
        remark = remark,
        recountRequested = isRecountRequested,
        onAction = remember(state) { CountEditAction(state = state, kind = 0) },
        onTextChange = CountEditTextChange(state)
    )
}
