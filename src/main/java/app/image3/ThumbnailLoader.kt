/*
 * Keeps small page previews in a cache, one per entry of sizes, and exposes them as Compose state
 * for a filter picker. loadThumbnail reuses or decodes a page's base preview and derives any
 * missing filtered variants into thumbsCache. refreshThumbnails then rebuilds thumbnails from the
 * cache and marks the page's current filter as selectedThumb, which onFilterApplyAll reads to
 * write a filter into every page. Both methods must build cache keys the same way: filter value,
 * hash of a ScanPageInfo from rotate and crop, and hash of the source URI.
 */
package app.image3

import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.core.util.TypedValueCompat
import app.crop.PagerController
import app.crop.model.ImgFilter
import app.helper.scan.ImgFilterOp
import app.helper.scan.ScanDocument
import app.helper.scan.ScanPageInfo
import app.system.DisplayInfoProvider
import app.ui.BaseComposeFragment
import android.graphics.Bitmap
import app.ui.scan.filter.FilterScreenThumbsCache
import kotlinx.coroutines.coroutineScope
import app.util3.CommonUtils
import app.utils.BitmapLoader
import coil.size.Size
import coil.size.SizeResolver

class ThumbnailLoader (@JvmField val scanPages: ArrayList<ScanDocument>, pageCount: Int, val withBadges: Boolean) {

    /**
     * Seven filters, in the order the thumbnails are listed; each yields one cache entry per page.
     */
    val sizes = listOf(ImgFilter(0), ImgFilter(6), ImgFilter(1), ImgFilter(2), ImgFilter(3), ImgFilter(4), ImgFilter(5))
    val thumbnails = mutableStateListOf<Thumbnail>()
    val selectedThumb = mutableStateOf<Thumbnail?>(null)
    val visible = mutableStateOf(false)

    val pendingState = mutableStateOf<BaseComposeFragment?>(null)
    val recomposeScope = mutableStateOf<RecomposeScope?>(null)

    /**
     * The lambda reads scanPages.size at each call, so pages added to the list after construction
     * are counted.
     */
    val layoutCache = PagerController(pageCount, { scanPages.size }, 2)

    fun onFilterApplyAll(selection: Boolean) {

        // Nothing happens until a thumbnail is selected. With the box checked the chosen filter is
        // then set on every page, not only the shown one.
        selectedThumb.value?.let { thumb ->
            visible.value = selection
            // Clearing the box only sets visible to false; filters already written into the pages
            // stay as they are.
            if (selection) {
                scanPages.forEach {
                    it.scanState.filter = ImgFilter(thumb.size)
                }
            }
            // Recomposition is requested here only when a scope has been stored.
            recomposeScope.value?.invalidate()
        }
    }
    suspend fun refreshThumbnails(pageNum: Int) {
        scanPages.getOrNull(pageNum)?.let { imgPage ->
            val thumbnailInfo = ScanPageInfo(rotate = imgPage.scanState.rotate, crop = imgPage.scanState.crop)

            // Fills the cache first so the loop below finds entries; if the page image fails to
            // load, only variants cached earlier get listed.
            loadThumbnail(pageNum)
            thumbnails.clear()
            val filter = imgPage.scanState.filter as? ImgFilter

            sizes.forEach { imgFilter ->
                // cache keys are "<filter>_<page info hash>_<uri hash>"
                val key = "${imgFilter.value}_${thumbnailInfo.hashCode()}_${imgPage.originUri.hashCode()}"
                thumbsCache.get(key)?.let { cachedThumb ->
                    val thumb = Thumbnail(imgFilter.value, cachedThumb as Bitmap)
                    // A page filter that isn't an ImgFilter, or matches none of sizes, leaves
                    // selectedThumb unchanged.
                    if (filter != null && imgFilter.value == filter.value) {
                        selectedThumb.value = thumb
                    }
                    thumbnails.add(thumb)
                }
            }
        }
    }

    suspend fun loadThumbnail(pageNum: Int) {

        scanPages.getOrNull(pageNum)?.let { imgPage ->

            val thumbnailInfo = ScanPageInfo(rotate = imgPage.scanState.rotate, crop = imgPage.scanState.crop)

            val scanCacheKey = "0_${thumbnailInfo.hashCode()}_${imgPage.originUri.hashCode()}"
            val cachedFirst = thumbsCache.get(scanCacheKey) as Bitmap?
            val imageBitmap = cachedFirst ?: run {

                // 68 by 46 dp in pixels; at a density of 2.0 that is 136 by 92 px.
                val thumbWidth = TypedValueCompat.dpToPx(68f, DisplayInfoProvider.displayMetrics()).toInt()
                val thumbHeight = TypedValueCompat.dpToPx(46f, DisplayInfoProvider.displayMetrics()).toInt()

                BitmapLoader.loadUri(
                    imgPage.originUri,
                    ScanPageInfo.toOperations(thumbnailInfo),
                    SizeResolver(CommonUtils.newSizePair(thumbWidth, thumbHeight)),
                    1
                )?.also { bitmap -> thumbsCache.put(scanCacheKey, bitmap) }
            }

            // A failed load stops here, so no filtered variants are built for this page.
            if (imageBitmap == null) return

            // builds the filtered variants of the base thumbnail
            coroutineScope {
                sizes.forEach { imgFilter ->
                    val key = "${imgFilter.value}_${thumbnailInfo.hashCode()}_${imgPage.originUri.hashCode()}"
                    // Variants already cached are kept, so repeated calls only transform what is
                    // missing.
                    if (thumbsCache.get(key) == null) {
                        thumbsCache.put(key, ImgFilterOp(imgFilter.value).transform(imageBitmap, Size.ORIGINAL) as Bitmap)
                    }
                }
            }
        }
    }

    /**
     * Declared after the methods but initialized with the other properties at construction, before
     * any method can run.
     */
    val thumbsCache = FilterScreenThumbsCache()
}
