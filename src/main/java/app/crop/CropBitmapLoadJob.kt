package app.crop

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import app.helper.scan.ScanDocument
import app.helper.scan.ScanPageInfo
import com.davemorrissey.labs.subscaleview.ImageSource
import app.utils.BitmapLoader
import app.utils.ScreenSizeProvider

/**
 * Loads the bitmap for a crop page with the page's filter (and its crop in mode 2)
 * and publishes it to [bitmapState].
 */
internal suspend fun cropBitmapLoadJob(
    page: ScanDocument,
    onLoaded: ((Bitmap) -> Unit)?,
    settings: ScanPageInfo,
    mode: Int,
    bitmapState: MutableState<ImageSource?>,
) {
    // A fresh ScanPageInfo leaves settings untouched. Only the filter is copied, plus the crop in
    // mode 2.
    val renderSettings = ScanPageInfo()
    renderSettings.filter = settings.filter
    if (mode == 2) {
        renderSettings.setCrop(settings.crop)
    }
    val bmp = BitmapLoader.loadUri(
        page.originUri,
        renderSettings.toOperations(),
        ScreenSizeProvider.instance
    ) ?: return
    // onLoaded receives the raw bitmap before it is wrapped and published.
    onLoaded?.invoke(bmp)
    bitmapState.value = ImageSource.cachedBitmap(bmp)
}
