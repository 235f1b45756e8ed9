package app.compose.widget

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import app.helper.scan.ScanDocument
import app.helper.scan.ScanPageInfo
import com.davemorrissey.labs.subscaleview.ImageSource
import app.utils.BitmapLoader
import app.utils.ScreenSizeProvider

internal suspend fun loadBitmap(
    doc: ScanDocument,
    sourceInfo: ScanPageInfo,
    bitmapState: MutableState<ImageSource?>,
) {
    val uri = doc.originUri
    // Same page info with the doodle left out
    val si = ScanPageInfo(
        scanType = sourceInfo.scanType,
        certType = sourceInfo.certType,
        rotate = sourceInfo.rotate,
        crop = sourceInfo.crop,
        filter = sourceInfo.filter,
        doodle = null,
        watermark = sourceInfo.watermark,
        ocr = sourceInfo.ocr,
        count = sourceInfo.count
    )
    val screenSize = ScreenSizeProvider.instance
    // The operations come from the copy, so the loaded bitmap carries no doodle.
    val ops = si.toOperations()
    val loaded: Bitmap? = BitmapLoader.loadUri(uri, ops, screenSize)
    // If loading returns null, the state keeps its previous bitmap. The view only shows the bitmap
    // (cached): it may be set again, so the view must not recycle it.
    if (loaded != null) {

        bitmapState.value = ImageSource.cachedBitmap(loaded)

    }

}
