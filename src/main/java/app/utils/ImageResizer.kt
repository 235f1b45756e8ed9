package app.utils

import androidx.core.net.toUri
import app.system.Log2
import appx.CApi
import java.io.File
import kotlin.math.max
import kotlin.math.min

/**
 * Probes the image bounds and computes an aspect-preserving scale so the longer
 * side fits [targetSize]. When the image has to shrink, or the file is larger than
 * [maxFileSizeBytes], it is resized in place through [appx.CApi.resizeImage].
 * Returns `false` when the image cannot be probed or the native resize throws.
 */
internal suspend fun resizeImage(
    imageFile: File,
    targetSize: Int,
    maxFileSizeBytes: Int,
): Boolean {
    val uri = imageFile.toUri()
    val size = BitmapLoader.fetchSize(uri)
    if (size == null) {
        return false
    }
    // The scale only ever shrinks. An image whose longer side is within targetSize keeps 1.0.
    val maxDimension = max(size.width, size.height)
    val scale =
        if (maxDimension <= targetSize) {
            1.0f
        } else {
            // For example, 4000x3000 with targetSize 2048 gives min(0.512, 0.683) = 0.512, which
            // is 2048x1536.
            min(
                targetSize.toFloat() / size.width,
                targetSize.toFloat() / size.height,
            )
        }
    val finalWidth = (size.width * scale).toInt()
    val finalHeight = (size.height * scale).toInt()
    // A file over maxFileSizeBytes is rewritten even at scale 1.0. Source and destination are the
    // same path, so the original is replaced.
    if (scale < 1.0f || imageFile.length() > maxFileSizeBytes) {
        try {
            CApi.resizeImage(
                imageFile.path,
                finalWidth,
                finalHeight,
                imageFile.path,
            )
        } catch (e: Exception) {
            Log2.logError(null, null, e, true, 3)
            return false
        }
    }
    return true
}
