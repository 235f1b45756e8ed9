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
import coil.imageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.size.Dimension
import coil.size.SizeResolver
import coil.transform.Transformation

object BitmapLoader {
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
}
