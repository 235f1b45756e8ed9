package app.fileutil

/** Text helpers of the conversion code: blank checks and hex digests. */
object DimenUtils {
    /** True for null, empty or whitespace-only text. */
    @JvmStatic
    fun isSpace(s: String?): Boolean = s == null || s.isBlank()

    /** Upper-case hex of the bytes; "" for null. */
    @JvmStatic
    fun bytesToHex(bytes: ByteArray?): String = bytes?.joinToString("") { "%02X".format(it) } ?: ""
}
