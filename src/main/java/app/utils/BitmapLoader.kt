package app.utils

import android.graphics.Bitmap
import android.graphics.Paint
import android.net.Uri
import android.util.Size
import androidx.core.graphics.drawable.toBitmapOrNull
import l1.AppContext
import app.system.Log2
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.loader.ImageLoaders
import ui.request.ErrorResult
import ui.request.ImageRequest
import ui.request.ImageRequestBuilder
import ui.size.SizeResolver
import ui.transform.Transformation

object BitmapLoader {
    suspend fun loadRequest(request: ImageRequest): Bitmap? {
        // A failed request is logged, not thrown. The result is null whenever no drawable converts
        // to a bitmap.
        val result = ImageLoaders.get(request.context).execute(request)
        if (result is ErrorResult) {
            Log2.logError(null, null, result.throwable, false, 11)
        }
        return result.drawable?.toBitmapOrNull()
    }

    suspend fun loadUri(
        uri: Uri,
        transformations: List<Transformation> = emptyList(),
        size: SizeResolver = DefaultSizeResolver,
        inputSampleSize: Int = 1,
    ): Bitmap? {
        val builder = ImageRequestBuilder(AppContext.get())
        builder.data = uri
        // ARGB_8888 keeps full colour and an alpha channel.
        builder.bitmapConfig = Bitmap.Config.ARGB_8888
        builder.sizeResolver = size
        builder.resetResolvedValues()
        builder.inputSampleSize = inputSampleSize
        // The list is copied, so later changes to the caller's list do not reach the request.
        builder.transformations = transformations.toList()
        return loadRequest(builder.build())
    }

    suspend fun loadFile(
        file: File,
        transformations: ArrayList<Transformation>,
    ): Bitmap? {
        val builder = ImageRequestBuilder(AppContext.get())
        builder.data = file
        builder.bitmapConfig = Bitmap.Config.ARGB_8888
        builder.sizeResolver = DefaultSizeResolver
        builder.resetResolvedValues()
        builder.inputSampleSize = 1
        builder.transformations = transformations.toList()
        return loadRequest(builder.build())
    }

    suspend fun fetchSize(uri: Uri): Size? =
        withContext(Dispatchers.IO, UriSizeLoader(uri))

    suspend fun exportFiles(
        files: ArrayList<Uri>,
        limit: String,
        outDir: String,
    ): Any? = withContext(Dispatchers.IO, StitchImagesTask(files, limit, outDir))

    suspend fun resizeFile(file: File): Any? =
        withContext(Dispatchers.IO) {
            // The longer side is capped at 2048 px. Files over 1048576 bytes go through the native
            // resize even when their dimensions are already small enough.
            resizeImage(
                imageFile = file,
                targetSize = 2048,
                maxFileSizeBytes = 1048576,
            )
        }

    /**
     * Flag value 1 is Paint.ANTI_ALIAS_FLAG.
     */
    val paint: Paint = Paint(1)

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
            withContext(
                Dispatchers.IO,
                SaveBitmapTask(quality, format, bitmap, file, dirName, enLarge),
            )
        } catch (e: Exception) {
            // Any exception from the save task is logged and turned into a null result.
            Log2.logError(null, null, e, false, 11)
            null
        }
}
