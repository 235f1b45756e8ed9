package app.ui.doc2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.graphics.asImageBitmap
import app.helper.scan.ScanDocument
import app.utils.BitmapLoader
import app.doc.export.DocPagePair
import android.os.Bundle
import app.ui.doc.page.DocPageFragment
import app.util3.clickableItem
import app.util5.CommonUtils

class DocPageItem(val items: List<DocPagePair>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val sp = items[index].scanPage
        val state = sp.scanState
        // Stays null until the page bitmap loads, which keeps the item hidden until then.
        var bmp by remember { mutableStateOf<ImageBitmap?>(null) }
        // Reloads when another page object is published (a reload reads the page from its files), when
        // the scan state, its watermark or its doodle changes or its version is bumped; a new key
        // cancels the previous load.
        LaunchedEffect(sp, state, state.watermark, state.doodle, state.version) { bmp = loadBitmapCoroutine(sp) }
        AnimatedVisibility(
            visible = bmp != null,
            modifier = Modifier.padding(start = 0.dp, end = 0.dp, top = if (index == 0) 0.dp else 12.dp, bottom = 0.dp),
            enter = fadeIn()
        ) {
            val shown = bmp ?: return@AnimatedVisibility
            // A tap on a page opens the page viewer at that page (its id under "pi").
            Image(bitmap = shown, contentDescription = null, modifier = Modifier.fillMaxWidth().clickableItem(onClick = {
                val viewer = DocPageFragment().apply { arguments = Bundle().apply { putLong("pi", items[index].docPage.id) } }
                CommonUtils.getDefault().start(viewer, 2, emptyList<String>())
            }), contentScale = ContentScale.FillWidth)
        }
    }
}

/** The page's image as it shows now (its snapshot, with the edits drawn in), or null when it can't be read. */
internal suspend fun loadBitmapCoroutine(page: ScanDocument): ImageBitmap? =
    BitmapLoader.loadUri(page.snapshotUri)?.asImageBitmap()
