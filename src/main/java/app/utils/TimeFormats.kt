package app.utils

import java.text.SimpleDateFormat
import java.util.Locale

/** Date formats of exported file names (an export folder is named by the time it was made). */
object TimeFormats {
    fun fileNameFormat(): SimpleDateFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
}
