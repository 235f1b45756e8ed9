package app.convert2

import android.graphics.Bitmap

/** Receives one rendered PDF page (null when rendering failed) and its index. */
interface ThumbnailListener {
    suspend fun onThumbnail(bitmap: Bitmap?, index: Int)
}
