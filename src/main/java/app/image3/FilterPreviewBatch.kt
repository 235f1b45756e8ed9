/*
 * Returns a suspend block that fills the loader's thumbnail cache for one page, with one filtered
 * bitmap per entry of sizes, and finishes only after every launched job completes.
 */
package app.image3

import android.graphics.Bitmap
import app.helper.scan.ImgFilterOp
import app.helper.scan.ScanDocument
import app.helper.scan.ScanPageInfo
import app.system.DisplayInfoProvider
import app.util.CoroutineUtils
import app.util5.CommonUtils
import app.utils.applyFilterOps
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlin.math.min

// Builds the missing filter thumbnails of a page, one coroutine per filter.
fun filterPreviewBatch(
    thumbnailLoader: ThumbnailLoader,
    scanDocument: ScanDocument,
    scanPageInfo: ScanPageInfo,
    bitmap: Bitmap
): suspend CoroutineScope.() -> Unit = {
    val jobs = ArrayList<Job>(thumbnailLoader.sizes.size)
    for (filter in thumbnailLoader.sizes) {
        val filterValue = filter.value
        // The key mixes the filter value with the document and page-source hashes, so one filter
        // on two pages yields two separate cache entries.
        val key = "${filterValue}_${scanDocument.hashCode()}_${scanPageInfo.source.hashCode()}"
        // The cache is checked before launching, so a filter that is already cached starts no
        // coroutine.
        if (thumbnailLoader.thumbsCache[key] == null) {
            jobs.add(launch {
                val ops = CoroutineUtils.filterOpsOf(ImgFilterOp(filterValue))
                // When a filter has no ops, the original bitmap is cached as it is.
                if (ops.isEmpty()) {
                    thumbnailLoader.thumbsCache.put(key, bitmap)
                } else {
                    val screen = DisplayInfoProvider.getScreenSize()
                    // The target is square and uses the shorter screen side, so a 1080x2340 screen
                    // gives 1080x1080.
                    val side = min(screen.x, screen.y)
                    val size = CommonUtils.newSizePair(side, side)
                    val filtered = applyFilterOps(ops, bitmap, size)
                    thumbnailLoader.thumbsCache.put(key, filtered)
                }
            })
        }
    }
    jobs.joinAll()
}
