/*
 * Shows one document page inside a pager as a TileImageView hosted by AndroidView. The created
 * view is stored in a Ref so the effects can reach it, and the Ref is cleared when the view is
 * released. One effect decodes the page bitmap whenever its URI, crop, rotation or version
 * changes, and another passes the bitmap to the view once both exist. Touch events on the
 * composable are forwarded to the view.
 */
package app.doc.export

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.node.Ref
import androidx.compose.ui.viewinterop.AndroidView
import app.image.BitmapWrapper
import app.image.TileImageView
import app.util3.getValue
import app.utils.BitmapLoader

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PagerScope.DocPageImagePager(
    pages: List<DocPagePair>,
    keepAlive: Boolean,
    page: Int,
    onPageSelected: (TileImageView) -> Unit,
    viewFactory: () -> TileImageView,
) {
    val pageItem = pages[page]
    val editState = pageItem.scanPage.editState
    val tileImageView = remember { Ref<TileImageView>() }
    val view by tileImageView
    val imageBitmap = remember { mutableStateOf<BitmapWrapper?>(null) }
    // Runs again when the view is created or keepAlive changes, and reports the view only while
    // keepAlive is true.
    LaunchedEffect(view, keepAlive) {
        if (keepAlive) view?.let(onPageSelected)
    }
    LaunchedEffect(
        page,
        pageItem.scanPage.imageUri,
        editState.crop,
        editState.rotation,
        editState.version()
    ) {
        imageBitmap.value = BitmapLoader.load(pageItem.scanPage)
    }
    LaunchedEffect(
        view,
        imageBitmap.value
    ) {
        // The bitmap stays null until the first decode finishes, so nothing is set on the view
        // before then.
        val bitmap = imageBitmap.value ?: return@LaunchedEffect
        view?.setImage(bitmap)
    }
    val pointerModifier = Modifier
        .fillMaxSize()
        .clipToBounds()
        .pointerInteropFilter { event -> view?.onTouchEvent(event) ?: false }
    AndroidView(
        factory = { viewFactory().also { created -> tileImageView.value = created } },
        modifier = pointerModifier,
        onRelease = { tileImageView.value = null },
    )
}
