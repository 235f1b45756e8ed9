/*
 * Opens the camera fragment, waits for its outcome and replaces the given page URI with the first
 * URI returned. Outcome.NONE, an empty list or a null first item leave the page unchanged.
 */
package app.ui.scan2

import android.net.Uri
import app.convert3.AppLauncher
import app.export.FragmentTransitionManager
import app.export.Outcome

class ScanUriLoader(private val scanViewModel: CountRecordParams, private val owner: PageEditorState, private val uri: Uri) {

    suspend operator fun invoke() {

        val cameraFragment = AppLauncher.createCameraFragment(scanViewModel.second, 7)
        // The result is cast to Outcome; when a URI comes back, viewModel must be non-null or the
        // !! throws.
        val outcome = FragmentTransitionManager.getDefault().awaitShowFragment(cameraFragment, 3) as Outcome
        // Outcome.NONE carries no result list
        val uris = (if (outcome != Outcome.NONE) outcome.value else null) as List<*>?
        (uris?.firstOrNull() as Uri?)
            ?.let { outputUri -> owner.viewModel!!.replacePageUri(uri, outputUri) }
    }
}
