/*
 * Renders one pager page as a crop image inside an animated visibility scope. The bitmap comes
 * from recomposeState, the crop from the document's scan state, and the page state from the pager
 * controller for the same page. A filter change ignores the given ops and passes the whole
 * document to onChange, while crop results go through a ResultForwarder that adds the page number.
 */
package app.ui.scan2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.image.BitmapWrapper
import app.crop.CropImage
import app.crop.PagerController
import app.crop.model.CropAction
import app.helper.scan.ScanDocument

class AnimatedPagerContent(private val state: ScanDocument, private val pagerState: PagerController, private val page: Int, private val index: Int, private val animated: Boolean, private val content: ((CropAction, Int) -> Unit)?, changed: Int, changed1: Int, changed2: Int, private val recomposeState: MutableState<BitmapWrapper>, private val onChange: (ScanDocument) -> Unit) {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The forwarder is remembered per content and page, so a new one is built only when either
        // changes; kind 0 passes each crop on with the page.
        CropImage(
            image = recomposeState.value,
            cropAction = state.scanState.crop,
            pageState = pagerState.pageStateAt(page),
            index = index,
            isActive = animated,
            onFiltersChanged = { ops ->
                onChange(state)
            },
            onCrop = remember(content, page) { ResultForwarder(page, 0, content) }
        )
    }
}
