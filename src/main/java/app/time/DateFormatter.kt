package app.time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A date format by pattern that any thread may use (each thread formats with its own SimpleDateFormat). */
class DateFormatter private constructor(pattern: String) {
    private val formats = ThreadLocal.withInitial { SimpleDateFormat(pattern, Locale.getDefault()) }

    fun format(date: Date): String = formats.get()!!.format(date)

    companion object {
        @JvmStatic
        fun forPattern(pattern: String): DateFormatter = DateFormatter(pattern)
    }
}
