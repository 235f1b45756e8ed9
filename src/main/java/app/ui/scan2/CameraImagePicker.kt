/*
 * Opens a camera fragment with showFragment and suspends until it returns. If the result holds at
 * least one image Uri, the first one replaces the document page at uri.
 */
package app.ui.scan2

import android.net.Uri
import app.camera.createCameraFragment
import app.export.FragmentResult
import app.util5.CommonUtils

class CameraImagePicker(val host: CountRecordParams, val owner: BottomMenuPrimaryHandler, val uri: Uri)
    : AppCoroutineScope<Unit>(0) {
    override suspend fun run() {
        val fragment = createCameraFragment(host.app, 7)
        val pickImages = CommonUtils.default().showFragment(fragment, 3)
        // A result equal to FragmentResult.EMPTY, a null value or an empty list returns early and
        // leaves the document unchanged.
        val pickedUri = (pickImages.takeIf { it != FragmentResult.EMPTY }?.value as List<*>?)
            ?.firstOrNull() as Uri? ?: return
        owner.document.replacePageUri(uri, pickedUri)
    }
}
