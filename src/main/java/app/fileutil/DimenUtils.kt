package app.fileutil

import androidx.core.util.TypedValueCompat
import app.system.DisplayInfoProvider

/** Helpers of the conversion code: blank checks, hex digests and dp sizes. */
object DimenUtils {
    /** True for null, empty or whitespace-only text. */
    @JvmStatic
    fun isSpace(s: String?): Boolean = s == null || s.isBlank()

    /** Upper-case hex of the bytes; "" for null. */
    @JvmStatic
    fun bytesToHex(bytes: ByteArray?): String = bytes?.joinToString("") { "%02X".format(it) } ?: ""

    /** [dp] in pixels of this display, as a float (corner radii). */
    @JvmStatic
    fun dp(dp: Float): Float = TypedValueCompat.dpToPx(dp, DisplayInfoProvider.displayMetrics())

    /** [dp] in whole pixels of this display (sizes, stroke widths). */
    @JvmStatic
    fun dpToPx(dp: Float): Int = dp(dp).toInt()
}
