/*
 * Decodes a whole bitmap for the uri on the IO dispatcher and hands it either to the preview or to
 * the full image. A failure goes to the listener callback that matches the isPreview flag.
 */
package app.image

import android.graphics.Bitmap
import android.net.Uri
import appx.widget.subsample.ImageViewX
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TileImageView.showBitmapJob(uri: Uri, isPreview: Boolean) {
    val stateKey = uri.toString()
    val viewContext = context
    // This is the bitmap decoder factory, separate from the region decoder factory used for tiles.
    val decoderFactory = bitmapDecoderFactory
    val retCode = withContext(Dispatchers.IO) {
        decodeBitmapJob(decoderFactory, viewContext, uri, stateKey)
    }

    retCode.onSuccess {
        val bitmapWithOrientation: Pair<Bitmap, ImageViewX.Orientation> = it
        val bitmap = bitmapWithOrientation.first
        // The orientation enum is unwrapped to its value before being passed to onImageLoaded.
        val orientation = bitmapWithOrientation.second.value
        if (isPreview) {
            onPreviewLoaded(bitmap)
        } else {
            onImageLoaded(bitmap, orientation, true)
        }
    }

    // Failures split on isPreview the same way successes do: a preview failure goes to
    // onPreviewLoadError and a full-image failure goes to onImageLoadError.
    if (isPreview) {
        retCode.exceptionOrNull()?.let {
            if (onImageEventListener != null) {
                // A Throwable that is not an Exception is wrapped before it is handed to the
                // listener.
                val error = it as? Exception ?: Exception(it)
                onImageEventListener?.onPreviewLoadError(error)
            }
        }
    } else {
        retCode.exceptionOrNull()?.let {
            if (onImageEventListener != null) {
                val error = it as? Exception ?: Exception(it)
                onImageEventListener?.onImageLoadError(error)
            }
        }
    }
}
