/*
 * Renders one pager page by hosting a StickyPagePreviewRenderView in a fixed-height box. The page
 * image is decoded on the IO dispatcher into produced state. The created view is kept in a Ref so
 * that effects can push the bitmap and the detection marks into it. Touches are forwarded to the
 * view, and its listener reports taps and moves through the callbacks.
 */
package app.doc.export

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.image.BitmapWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PagerScope.ScanCountPagerContent(
    items: List<CaptureToggleUpdate>,
    countVisible: Boolean,
    onPageSelected: (Int) -> Unit,
    onUpdate: (Int) -> Unit,
    page: Int
) {
    val doc = items[page].image
    val marks = doc.countInfo.detection?.marks ?: emptyList()
    // Because the decode is keyed on the image path, it restarts when the path changes, and the
    // bitmap stays null until it finishes.
    val bitmap by produceState<BitmapWrapper?>(initialValue = null, doc.imagePath) {
        value = withContext(Dispatchers.IO) {
            BitmapWrapper.decode(doc.imagePath)
        }
    }
    val PAGE2 = remember { Ref<StickyPagePreviewRenderView>() }
    // Either the view or the bitmap may arrive first, so the effect returns early until both are
    // present.
    LaunchedEffect(PAGE2.value, bitmap) {
        val view = PAGE2.value ?: return@LaunchedEffect
        val bm = bitmap ?: return@LaunchedEffect
        view.setBitmap(bm)
    }
    // Marks are sent again whenever the revision changes, even if the marks list compares equal.
    LaunchedEffect(PAGE2.value, marks, doc.countInfo.revision()) {
        val view = PAGE2.value ?: return@LaunchedEffect
        view.setMarks(marks)
    }
    Box(Modifier.fillMaxWidth().height(484.dp)) {
        AndroidView(
            factory = {
                StickyPagePreviewRenderView(it, doc).also { h ->
                    PAGE2.value = h
                }
            },
            modifier = Modifier.Companion.fillMaxSize().pointerInteropFilter { event ->
                PAGE2.value?.onTouchEvent(event) ?: false
            },
            update = { view2 ->
                view2.setEventListener(object : StickyPageItemListener {
                    override fun onPageClick(pageIndex: kotlin.Int, isEdit: kotlin.Boolean) {
                        // Taps select a page only while the count is visible.
                        if (countVisible) {
                            onPageSelected(pageIndex)
                        }
                    }

                    override fun onPageMoved(pos: kotlin.Int, newPos: kotlin.Int) {
                        onUpdate(newPos)
                    }
                })
            }
        )
    }

}
