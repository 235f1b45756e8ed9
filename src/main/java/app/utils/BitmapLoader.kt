/*
 * Loads images with coil and returns them as bitmaps, and runs size probing, bitmap saving, image
 * stitching and in-place resizing on the IO dispatcher. loadUri and loadFile build ARGB_8888
 * requests from the application context and both pass them to loadRequest, which executes them and
 * converts the drawable. The other helpers hand their work to task objects or to resizeImage,
 * switching to Dispatchers.IO first.
 */
package app.utils

import android.graphics.Bitmap
import android.graphics.Paint
import android.net.Uri
import android.util.Size
import androidx.core.graphics.drawable.toBitmapOrNull
import l1.AppContext
import app.system.Log2
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import coil.imageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.size.Dimension
import coil.size.SizeResolver
import coil.transform.Transformation

object BitmapLoader {
    /**
     * A failed request is logged rather than thrown, and the method returns null whenever the
     * result has no drawable or it cannot be turned into a bitmap.
     */
    suspend fun loadRequest(request: ImageRequest): Bitmap? {
        val result = request.context.imageLoader.execute(request)
        if (result is ErrorResult) {
            Log2.logError(null, null, result.throwable, false, 11)
        }
        return result.drawable?.toBitmapOrNull()
    }

    /**
     * With the defaults the image loads at its original size with no transformations, and
     * inputSampleSize values of 1 or less leave the size unchanged.
     */
    suspend fun loadUri(
        uri: Uri,
        transformations: List<Transformation> = emptyList(),
        size: SizeResolver = SizeResolver(coil.size.Size.ORIGINAL),
        inputSampleSize: Int = 1,
    ): Bitmap? {
        val builder = ImageRequest.Builder(AppContext.get())
        builder.data(uri)
        builder.bitmapConfig(Bitmap.Config.ARGB_8888)
        // coil has no input sample size: the size asked for is divided by it instead.
        builder.size(sampled(size, inputSampleSize))
        builder.transformations(transformations.toList())
        return loadRequest(builder.build())
    }

    suspend fun loadFile(
        file: File,
        transformations: ArrayList<Transformation>,
    ): Bitmap? {
        val builder = ImageRequest.Builder(AppContext.get())
        builder.data(file)
        builder.bitmapConfig(Bitmap.Config.ARGB_8888)
        builder.size(coil.size.Size.ORIGINAL)
        builder.transformations(transformations.toList())
        return loadRequest(builder.build())
    }

    /**
     * Each pixel dimension is divided by the sample size and kept at least 1, so 1000x600 with a
     * sample of 4 asks for 250x150, and a 3-pixel side becomes 1. Undefined dimensions pass
     * through as they are.
     */
    private fun sampled(size: SizeResolver, inputSampleSize: Int): SizeResolver =
        if (inputSampleSize <= 1) size else object : SizeResolver {
            override suspend fun size(): coil.size.Size {
                val asked = size.size()
                return coil.size.Size(asked.width.sampled(inputSampleSize), asked.height.sampled(inputSampleSize))
            }
        }

    private fun Dimension.sampled(inputSampleSize: Int): Dimension =
        if (this is Dimension.Pixels) Dimension((px / inputSampleSize).coerceAtLeast(1)) else this

    /**
     * The size probe runs on the IO dispatcher, and a null result is passed straight back to the
     * caller.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchSize(uri: Uri): Size? =
        withContext(Dispatchers.IO, UriSizeLoader(uri, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Size?)

    /**
     * Any exception from the save task is logged and turned into a null result.
     */
    suspend fun compressBitmap(
        quality: Int = 100,
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
        bitmap: Bitmap,
        file: File,
        dirName: String,
        enLarge: Boolean = true,
    ): Any? =
        try {
            file.isDirectory
            @Suppress("UNCHECKED_CAST")
            withContext(
                Dispatchers.IO,
                BitmapSaveTask(quality, format, bitmap, file, dirName, null, enLarge) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?,
            )
        } catch (e: Exception) {
            Log2.logError(null, null, e, false, 11)
            null
        }

    /**
     * Shared instance created with flag value 1, which is Paint.ANTI_ALIAS_FLAG.
     */
    @JvmField
    val paint: Paint = Paint(1)

    @Suppress("UNCHECKED_CAST")
    suspend fun exportFiles(
        files: ArrayList<Uri>,
        limit: String,
        outDir: String?,
    ): Any? = withContext(Dispatchers.IO, StitchImagesTask(files, limit, outDir, null) as suspend CoroutineScope.() -> Any?)

    /**
     * The longer side is capped at 2048 and 1048576 bytes (1 MiB) is the file-size threshold, so a
     * 4096x3072 image is scaled by 0.5 to 2048x1536 and overwritten in place.
     */
    suspend fun resizeFile(file: File): Any? =
        withContext(Dispatchers.IO) {
            resizeImage(
                imageFile = file,
                targetSize = 2048,
                maxFileSizeBytes = 1048576,
            )
        }
}
