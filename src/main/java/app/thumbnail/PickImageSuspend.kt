package app.thumbnail

import android.net.Uri
import app.export.Outcome
import app.export.FragmentTransitionManager
import app.ui.scan.CameraFragment
import app.thumbnail.PaperEraseState

/** Takes a new photo for the selected page and puts it in place of the old image. */
suspend fun PaperEraseState.pickImage() {
    val page = getCurrentPage() ?: return
    val fragment = CameraFragment.newInstance(6, 7)
    val manager = FragmentTransitionManager.getDefault()
    val oldUri = page.originUri
    val result = manager.awaitShowFragment(fragment, 3) as Outcome
    // A canceled result becomes null, so the page is left unchanged.
    val uris = (if (result != Outcome.NONE) result.value else null) as List<Uri>?
    val uri = uris?.firstOrNull()
    // Picking the same URI again replaces nothing.
    if (uri != null && uri != oldUri) {
        // The new image is erased afresh: the old page's erased image goes with it.
        page.cropFile.delete()
        viewModel!!.replacePageUri(oldUri, uri)
    }
}
