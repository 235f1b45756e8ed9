/*
 * Loads the document's original image with its stored image options, sized by the screen, and
 * fills the crop view with it. A null bitmap ends the call before the view is touched. Otherwise
 * the view is shown, the bitmap is set, then the saved crop or the default one, and finally the
 * saved rotation.
 */
package app.ui.scan2

import app.bitmap.wrapBitmap
import app.crop.model.CropAction
import app.helper.scan.ScanDocument
import app.helper.scan.ScanPageInfo
import app.utils.BitmapLoader
import app.utils.ScreenSizeProvider
import app.widget.crop.CropImageView

class CropBitmapLoader(private val state: ScanDocument, private val cropView: CropImageView) {

    suspend operator fun invoke() {
        val operations = ScanPageInfo(imageOptions = state.scanState.imageOptions).toOperations()
        val screenSize = ScreenSizeProvider
        val bmp = BitmapLoader.loadBitmap(state.originUri, operations, screenSize) ?: return
        // Visibility 0 is View.VISIBLE.
        cropView.visibility = 0
        wrapBitmap(bmp)
            .let { cropView.setImage(it) }
        // an unset crop falls back to the default one
        cropView.setCrop(if (state.scanState.crop == CropAction.Unset) CropAction.Default else state.scanState.crop)
        cropView.setCropState(1)
        // Rotation is applied only after the image and the crop are in place.
        cropView.rotateImage(state.scanState.rotation, false)
    }
}
