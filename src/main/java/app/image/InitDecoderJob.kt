/*
 * Creates a region decoder and initialises it for the uri. The image size and orientation are
 * reported through the ref arguments, and the decoder, or any failure, is returned as a Result.
 */
package app.image

import android.content.Context
import android.net.Uri
import app.image2.DecoderFactory
import appx.widget.subsample.decoder.SkiaImageRegionDecoder
import kotlin.jvm.internal.Ref

suspend fun TileImageView.initDecoderJob(
    decoderFactory: DecoderFactory,
    context: Context,
    uri: Uri,
    outWidth: Ref.IntRef,
    outHeight: Ref.IntRef,
    outOrientation: Ref.IntRef,
    stateKey: String
): Result<SkiaImageRegionDecoder> {
    // runCatching catches every Throwable, so a failure in the factory, initDecoder or
    // readOrientation becomes a failed Result instead of being thrown.
    val retCode = runCatching {
        val decoder = decoderFactory.newInstance()
        val dim = decoder.initDecoder(context, uri)
        outWidth.element = dim.x
        outHeight.element = dim.y
        // Orientation is read last, so if it throws, width and height are already written.
        outOrientation.element = readOrientation(context, stateKey)
        decoder
    }
    return retCode
}
