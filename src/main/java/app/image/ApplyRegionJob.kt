/*
 * Decodes one tile region on the IO dispatcher, then stores the bitmap in the tile's state and
 * redraws the view, or reports a failure to the image event listener.
 */
package app.image

import appx.widget.subsample.decoder.SkiaImageRegionDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TileImageView.applyRegionJob(decoder: SkiaImageRegionDecoder, viewState: ViewState) {
    // decodeRegionJob returns a Result, so a decoding failure arrives here as a value rather than
    // being thrown.
    val retCode = withContext(Dispatchers.IO) {
        decodeRegionJob(decoder, viewState)
    }

    retCode.onSuccess {
        // A successful null result leaves the tile's state untouched.
        if (it != null) {
            viewState.bitmap = it
            viewState.loading = false
            // trigger image-view to draw
            synchronized(this) { checkReady(); checkImageLoaded(); if (isBaseLayerReady()) releaseBitmap(); invalidate() }
        }
    }

    retCode.exceptionOrNull()?.let {
        if (onImageEventListener != null) {
            // A Throwable that is not an Exception is wrapped so that it can be passed to the
            // listener.
            val error = it as? Exception ?: Exception(it)
            onImageEventListener?.onTileLoadError(error)
        }
    }
}
