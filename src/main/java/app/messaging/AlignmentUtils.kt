package app.messaging

/** Bit-flag test for the sheet cells' alignment (2 left, 4 right, 8 top, 16 bottom). */
object AlignmentUtils {
    @JvmStatic
    fun hasFlag(value: Int, flag: Int): Boolean = value and flag == flag
}
