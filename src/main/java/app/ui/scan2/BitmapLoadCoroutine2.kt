/*
 * Loads the scan's origin image with a fresh page config that copies only the filter, plus the
 * crop when mode is 2, and publishes the decoded bitmap into the Compose state.
 */
package app.ui.scan2

import androidx.compose.runtime.MutableState
import app.helper.scan.ScanDocument
import app.helper.scan.ScanPageInfo
import app.image.BitmapWrapper
import app.image.toBitmapWrapper
import app.utils.BitmapLoader
import app.utils.ScreenSizeProvider

internal suspend fun loadBitmapInto(
    store: ScanDocument,
    config: ScanPageInfo,
    mode: Int,
    bitmapState: MutableState<BitmapWrapper?>,
) {
    val info = ScanPageInfo()
    info.filter = config.filter
    if (mode == 2) {
        info.setCrop(config.crop)
    }
    val uri = store.originUri
    val screen = ScreenSizeProvider
    val list = ScanPageInfo.toOperations(info)
    // A null load returns early and leaves the state's previous bitmap untouched.
    val bitmap = BitmapLoader.loadUri(uri, list, screen, 4) ?: return
    bitmapState.value = toBitmapWrapper(bitmap)
}
