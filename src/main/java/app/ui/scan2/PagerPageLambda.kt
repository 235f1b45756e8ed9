/*
 * Composes a single pager page for the scanned document at that index. The page's bitmap lives in
 * remembered state, and a restartable effect loads it. A second effect reapplies pager state when
 * rotation changes. The page content fades in once a bitmap is present.
 */
package app.ui.scan2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.crop.PagerController
import app.crop.model.CropAction
import app.crop.model.FilterOptionNone
import app.helper.scan.ScanDocument
import app.image.BitmapWrapper
import app.scan.Quad

class PagerPageLambda(
    private val pages: List<ScanDocument>,
    private val tabIndex: Int,
    private val pagerState: PagerController,
    private val enabled: Boolean,
    private val content: @Composable () -> Unit,
    private val flags: Int,
    private val extra: Int,
    private val onEvent: Function1<Any?, Unit>,
) {
    @Composable
    operator fun PagerScope.invoke(page: Int) {
        // Throws if page is outside pages; the pager's page count is expected to match the list.
        val currentPageDoc = pages[page]
        val state = currentPageDoc.scanState
        val crop = state.crop
        // Null when the crop is not a Quad, so only Quad crops add a string key.
        val cropEvent = (crop as? Quad)?.toString()
        // Starts as null and stays null until the loader writes a bitmap; this gates visibility
        // below.
        val bitmapWrapper = remember {
            mutableStateOf<BitmapWrapper?>(null)
        }

        val loadHandler = BitmapLoadCoroutine2(
            currentPageDoc,
            state,
            tabIndex,
            bitmapWrapper
        )
        // The loader restarts whenever the path, source URI, tab filter, crop or filter changes,
        // so edits reload the preview.
        LaunchedEffect(
            currentPageDoc.path,
            currentPageDoc.originUri,
            FilterOptionNone(tabIndex),
            CropAction(state.crop),
            cropEvent,
            state.filter,
        ) {
            loadHandler()
        }

        val applyState = ApplyStateCoroutine(pagerState, page, currentPageDoc)
        // Keyed only on rotation, so other state changes do not rerun this.
        LaunchedEffect(state.rotate) {
            applyState()
        }

        val placeableLayout = bitmapWrapper.value != null
        val pagerContentLambda = PagerContentLambda(
            currentPageDoc,
            pagerState,
            page,
            tabIndex,
            enabled,
            content,
            bitmapWrapper,
            onEvent
        )
        // While no bitmap is loaded the content is hidden; when one arrives it fades in rather
        // than popping.
        AnimatedVisibility(
            visible = placeableLayout,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            pagerContentLambda()
        }
    }
}
