package app.doc.export

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.currentRecomposeScope
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.layoutId
import app.compose2.ActionBarContent
import app.ui.doc2.DocPageListLambda
import app.ui.doc2.loadBitmapCoroutine

/**
 * The page viewer's layout (LayoutLambda's variant 11, a grab-bag not built): the action bar at the
 * top, the pager filling the screen under it, the bottom menu at the bottom.
 */
internal val docPageScreenConstraints = ConstraintSet {
    val actionBar = createRefFor("actionBar")
    val content = createRefFor("content")
    val bottomMenu = createRefFor("bottomMenu")
    constrain(actionBar) { top.linkTo(parent.top); start.linkTo(parent.start); end.linkTo(parent.end) }
    constrain(content) { FillParentConstraints(this) }
    constrain(bottomMenu) { bottom.linkTo(parent.bottom); start.linkTo(parent.start); end.linkTo(parent.end) }
}

@Composable
fun DocPageScreen(
    pageState: CropState,
) {
    val state = pageState
    // The state keeps the composition's scopes to drive the pager from outside
    val coroutineScope = rememberCoroutineScope()
    // Assigned on every recomposition, so the state always holds the scopes of the current
    // composition.
    state.coroutineScope = coroutineScope
    state.recomposeScope.value = currentRecomposeScope
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current
    // When the pages' images were written, read again whenever a task redraws the screen (as the
    // viewer's Remark does after Done).
    val imageTimes = state.items.map { it.scanPage.snapshotFile.lastModified() }

    ConstraintLayout(
        docPageScreenConstraints,
        modifier = Modifier.fillMaxSize()
    ) {
        // The pager's page is the shown position (title n/N); a tap on a page does nothing more.
        // Composed anew when a page's image was rewritten since, so each page shows its saved image.
        key(imageTimes) {
            DocPageImagePager(
                pages = state.items,
                modifier = Modifier.layoutId("content").fillMaxSize(),
                state = state.pager,
                onPageSelected = state::selectPage,
            )
        }
        ActionBarContent(
            modifier = Modifier.layoutId("actionBar"),
            title = state.title.value,
            titleColor = Color.White,
            tint = Color.White,
            backgroundColor = Color.Transparent,
            backActions = { backDispatcher?.onBackPressedDispatcher?.onBackPressed() },
        )
        AnimatedVisibility(visible = state.items.isNotEmpty(), modifier = Modifier.layoutId("bottomMenu")) {
            BottomMenuVisibility(state)
        }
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
            PagerStateCollector(state, onPageSelected).run()
        }

        // Pages before and after the visible one stay composed, so neighbours are ready before a
        // swipe.
        HorizontalPager(
            state = state,
            modifier = modifier.fillMaxWidth(),
            beyondViewportPageCount = 1,
            key = DocPageListLambda(pages, 5) as (Int) -> Any
        ) { pageIndex ->
            val page = pages[pageIndex]

            DocPageItem(page, zoomable, onPageChanged, onTap)
        }
    }
}

/**
 * One page of the viewer: the page's image as it shows now (its snapshot, with the edits drawn
 * in), fitted to the screen; reloaded when its watermark or marks change or its version is bumped.
 */
@Composable
private fun DocPageItem(page: DocPagePair, zoomable: Boolean, onPageChanged: (Int) -> Unit, onTap: () -> Unit) {
    val state = page.scanPage.scanState
    val bitmap = remember(page) { mutableStateOf<ImageBitmap?>(null) }
    LaunchedEffect(page, state.watermark, state.doodle, state.version) { bitmap.value = loadBitmapCoroutine(page.scanPage) }
    bitmap.value?.let { Image(bitmap = it, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Fit) }
}
