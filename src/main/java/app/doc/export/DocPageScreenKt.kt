package app.doc.export

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.currentRecomposeScope
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.compose.PagerState
import app.export.LayoutLambda
import app.ui.doc2.DocPageListLambda

@Composable
fun DocPageScreen(
    state: CropState,
) {
    // The state keeps the composition's scopes to drive the pager from outside
    val coroutineScope = rememberCoroutineScope()
    // Assigned on every recomposition, so the state always holds the scopes of the current
    // composition.
    state.coroutineScope = coroutineScope
    state.recomposeScope = currentRecomposeScope

    ConstraintLayout(
        ConstraintSet(LayoutLambda.variant11),
        modifier = Modifier.fillMaxSize()
    ) {
    }
}

@Composable
fun DocPageImagePager(
    pages: List<DocPagePair>,
    modifier: Modifier = Modifier,
    state: PagerState = rememberPagerState { pages.size },
    zoomable : Boolean = true,
    onPageSelected: (Int) -> Unit = IntValueIgnorer,
    onTap : () -> Unit = EmptyAction,
    onPageChanged: (Int) -> Unit = UnitBooleanLambda
) {
    // Sync selected index and pager
    if (pages.isNotEmpty()) {
        // Keyed on state, so a different pager state restarts the collector; leaving composition
        // cancels it.
        LaunchedEffect(state) {
            PagerStateCollector(state, onPageSelected)
        }

        // Pages before and after the visible one stay composed, so neighbours are ready before a
        // swipe.
        HorizontalPager(
            state = state,
            modifier = modifier.fillMaxWidth(),
            beyondBoundsPageCount = 1,
            key = DocPageListLambda(pages, 5)
        ) { pageIndex ->
            val page = pages[pageIndex]

            DocPageItem(page, zoomable, onPageChanged, onTap)
        }
    }
}
