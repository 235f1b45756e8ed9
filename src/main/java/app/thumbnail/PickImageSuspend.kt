package app.thumbnail

import android.net.Uri
import app.helper.crop.Crop
import app.nav.FragmentResult
import app.export.FragmentTransitionManager
import app.ui.scan.CameraFragment
import app.thumbnail.PaperEraseState

/** Takes a new photo for the selected page and puts it in place of the old image. */
suspend fun PaperEraseState.pickImage() {
    val page = selectedPage() ?: return
    val fragment = CameraFragment.newInstance(6, 7)
    val manager = FragmentTransitionManager.instance
    val oldUri = page.uri
    val result = manager.startForResult(fragment, 3)
    // A canceled result becomes null, so the page is left unchanged.
    val uris = (if (result != FragmentResult.Canceled) result.data else null) as List<Uri>?
    val uri = uris?.firstOrNull()
    // Picking the same URI again replaces nothing.
    if (uri != null && uri != oldUri) {
        val newPage = document.replaceImage(oldUri, uri)
        if (newPage != null) {
            // Mode 1 starts the new image with Crop.Alternate; other modes use Crop.Default.
            newPage.scanState.updateCrop(if (mode == 1) Crop.Alternate else Crop.Default)
            // The new page is stored at the pager's current page.
            val pageIndex = pager.pagerState.currentPage
            pageState[pageIndex] = newPage
        }
    }
}
