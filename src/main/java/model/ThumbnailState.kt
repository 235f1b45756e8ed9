package model

import android.graphics.Bitmap

/**
 * One page of the PDF to images page choice (ConvertSelectImageAdapter): [id] the page's index in
 * the document, [index] its row, the thumbnail once rendered, whether a render is under way, and
 * whether a rendered bitmap is still wanted.
 */
class ThumbnailState(@JvmField val id: Int) {
    @JvmField var index = 0
    @JvmField var bitmap: Bitmap? = null
    @JvmField var loading = false
    @JvmField var active = true
}
