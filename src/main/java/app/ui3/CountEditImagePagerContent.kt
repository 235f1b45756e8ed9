/*
 * Renders one pager page of the count edit screen as an Android count view, built by
 * CountViewFactory, inside a fixed-height box. The page bitmap loads asynchronously, and two
 * effects push the bitmap and the stored count records into the view held in a shared Ref.
 */
package app.ui3

import android.view.View
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.helper.scan.ScanDocument
import app.doc.export.CountEditUpdate
import app.doc.export.CountViewFactory
import app.compose2.ComposeViewFactory

internal class CountEditImagePagerContent(val items: List<ScanDocument>, val enabled: Boolean, val onPageSelected: (Int) -> Unit, val onPageLoaded: (Int) -> Unit) {
    @OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        // page must be a valid index into items.
        val scanDoc = items[page]
        // A document with no saved count shows no records rather than failing.
        val recs = scanDoc.scanState.count?.counts ?: emptyList()
        // Starts as null and restarts loading whenever the document's originUri changes.
        val bitmap = produceState(null, scanDoc.originUri, produceBitmapCoroutine(scanDoc))
        val countViewRef = remember { Ref<View>() }
        LaunchedEffect(countViewRef.value, bitmap.value) {
            imageUpdater(countViewRef, bitmap)
        }
        // Also keyed on scanType, so a change of scan type re-sends the same records.
        LaunchedEffect(countViewRef.value, recs, scanDoc.scanState.scanType) {
            countRecsUpdater(countViewRef, recs)
        }
        Box(modifier = Modifier.fillMaxWidth().height(484.dp)) {
            // Remembered so AndroidView receives the same update object until enabled or either
            // callback changes.
            val update = remember(enabled, onPageSelected, onPageLoaded) {
                CountEditUpdate(enabled, onPageSelected, onPageLoaded, 1)
            }
            AndroidView(factory = CountViewFactory(scanDoc, countViewRef, 1), modifier = Modifier.fillMaxSize().pointerInteropFilter(onTouchEvent = ComposeViewFactory(countViewRef, 8)), update = update)
        }
    }
}
