package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** The item at [index], or null when the list has none there. */
fun <T> itemAtOrNull(index: Int, list: List<T>): T? = list.getOrNull(index)

/** Opens [url] in a browser; false when no app can show it. */
fun Context.browse(url: String): Boolean = try {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    true
} catch (e: ActivityNotFoundException) {
    false
}
