/*
 * Renders one page of the crop pager. It reads the page's scan document and scan state, loads the
 * page image into remembered local state from a keyed effect, and pushes the page's rotation into
 * its page state. Once an image is present, it fades in the crop image. Quad moves on that image
 * are forwarded to the content callback together with the page index.
 */
package app.crop

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.ui.scan2.ResultForwarder
import app.crop.model.CropAction
import app.crop.model.FilterOptionNone
import android.graphics.Bitmap
import com.davemorrissey.labs.subscaleview.ImageSource
import app.helper.scan.ScanDocument
import app.scan.Quad

class CropPagerContentLambda(
    private val pages: List<ScanDocument>,
    private val startIndex: Int,
    private val onPageChange: ((Bitmap) -> Unit)?,
    private val pagerState: PagerController,
    private val content: ((CropAction, Int) -> Unit)?,
    private val flags: Int
) {
    @Composable
    operator fun invoke(
        scope: PagerScope,
        page: Int,
    ) {
        val item = pages[page]
        val state = item.scanState
        val quad = state.crop
        val quadKey = (quad as? Quad)?.toString()

        val bitmapState = remember { mutableStateOf<ImageSource?>(null) }

        // The load job restarts whenever any key changes: the path, the source URI, the mode, the
        // crop, the crop's string form when it is a Quad (null otherwise), or the filter.
        LaunchedEffect(
            item.path, item.originUri, FilterOptionNone(startIndex), CropAction(quad), quadKey, state.filter
        ) { cropBitmapLoadJob(item, onPageChange, state, startIndex, bitmapState) }

        // Reruns only when the rotation changes, copying the current rotation into this page's
        // state as its offset.
        LaunchedEffect(key1 = state.rotate) { pagerState.pageStateAt(page).setOffset(item.scanState.rotate) }

        // Stays hidden while no image has been stored, and fades out if the state returns to null.
        AnimatedVisibility(visible = bitmapState.value != null, enter = fadeIn(), exit = fadeOut()) {
            val currentBitmap = bitmapState.value
            val crop = item.scanState.crop
            val pageState = pagerState.pageStateAt(page)
            CropImage(
                bitmap = currentBitmap,
                crop = crop,
                pageState = pageState,
                mode = startIndex,
                onQuadMoved = remember(content, page) { ResultForwarder(page, 1, content) }
            )
        }
    }
}
