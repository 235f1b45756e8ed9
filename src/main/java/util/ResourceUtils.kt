package util

import android.content.Context

/**
 * Reads a system dimension by its resource name (AppHelper.getKeyboardHeight asks for
 * "navigation_bar_height"); 0 when the platform has no such dimension.
 */
object ResourceUtils {
    fun getDimensionByName(context: Context, name: String): Int {
        val resources = context.resources
        val id = resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
