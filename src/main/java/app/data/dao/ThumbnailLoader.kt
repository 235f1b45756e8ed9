/*
 * Builds a temporary scan document from the request's image path and applies its size, filter,
 * crop area and watermark. It then runs two database steps and the source copy concurrently and
 * returns a DocPage, or null when no document can be made.
 */
package app.data.dao

import app.crop.model.ImgFilter
import app.helper.scan.Watermark
import app.layout.PageLayouts
import app.mapping.CodeMapper
import app.ui.helper.AppHelper
import app.util5.CommonUtils
import app.utils.BitmapLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import java.io.File

// Prepares a scan document for the request, then loads its parts in parallel.
suspend fun CoroutineScope.ThumbnailLoader(request: PageRequest, cacheDir: File): DocPage? {
        val imagePath = request.imagePath
        if (imagePath.isNullOrEmpty()) return null

        val scanDocument = CommonUtils.createTempDir(cacheDir, AppHelper.toUri(imagePath)) ?: return null
        val size = request.imageSize
        if (size != null) {
            // A zero width or height is read from the source image, or from the image path when
            // there is no source. The zeros stay if that read fails.
            if (size.width == 0 || size.height == 0) {
                val image = BitmapLoader.fetchSize(AppHelper.toUri(request.sourcePath ?: imagePath))
                if (image != null) {
                    size.width = image.width
                    size.height = image.height
                }
            }
            // Wide sizes are replaced by the shared wide layout.
            scanDocument.info.setLayout(if (size.isWide()) PageLayouts.wideLayout else size)
        }

        request.filterCode?.let { enhanceCode ->
            scanDocument.info.filter = ImgFilter(CodeMapper.mapTypeCode(enhanceCode))
        }
        scanDocument.info.cropArea = request.cropArea
        // Empty watermark text is treated as none.
        request.watermarkText?.takeIf { it.isNotEmpty() }?.let { text ->
            scanDocument.info.watermark = Watermark(text)
        }

        val db = async { DbLoadRetryContinuation(scanDocument) }
        val syncDb = async { DbSyncRetryContinuation(scanDocument) }
        val file = async { CopyFileFromUri(request, scanDocument) }

        // Every step is awaited, so the DocPage exists only after all three finish.
        db.await()
        syncDb.await()
        file.await()

        return DocPage(request.pageId, request.documentId, request.order, scanDocument.id, request.createdAt, request.modifiedAt)
    }
