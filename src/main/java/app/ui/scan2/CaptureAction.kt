package app.ui.scan2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The camera's shutter (kind 0: take a picture) and gallery button (kind 1: pick images), run in [scope]. */
internal class CaptureAction(
    private val scope: CoroutineScope,
    private val state: ScanPageState,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            when (kind) {
                0 -> state.acquireImage()
                else -> state.pickGalleryImages()
            }
        }
    }
}
