/*
 * Opens a region decoder for the uri on the IO dispatcher. On success, it passes the decoder with
 * the image dimensions and orientation to onInitDecoder. On failure, it reports an image load
 * error.
 */
package app.image

import android.net.Uri
import appx.widget.subsample.decoder.SkiaImageRegionDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

suspend fun TileImageView.initTilesJob(uri: Uri) {
    val stateKey = uri.toString()
    // The context and factory are read from the view before switching threads, and the IO block
    // uses these captured values.
    val viewContext = context
    val decoderFactory = regionDecoderFactory
    // The IntRef boxes let initDecoderJob hand back three ints alongside its Result.
    val widthRef = Ref.IntRef()
    val heightRef = Ref.IntRef()
    val orientationRef = Ref.IntRef()
    orientationRef.element = 0

    val work = withContext(Dispatchers.IO) {
        initDecoderJob(
            decoderFactory, viewContext, uri,
            widthRef, heightRef, orientationRef, stateKey
        )
    }

    // The refs are read only on success, when initDecoderJob has written all three.
    work.onSuccess { decoder: SkiaImageRegionDecoder ->
        val imageWidth = widthRef.element
        val imageHeight = heightRef.element
        val sOrientation = orientationRef.element
        onInitDecoder(decoder, imageWidth, imageHeight, sOrientation)
    }

    work.exceptionOrNull()?.let {
        if (onImageEventListener != null) {
            // A Throwable that is not an Exception is wrapped to fit the listener's error
            // callback.
            val error = it as? Exception ?: Exception(it)
            onImageEventListener?.onImageLoadError(error)
        }
    }
}
