package statusbar

import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Styles the system bars of a window: both bars get [color], and [lightBars] asks for dark
 * icons on them.
 */
object WindowStyler {
    @JvmStatic
    fun applyStyle(window: Window, color: Int, lightBars: Boolean) {
        @Suppress("DEPRECATION")
        window.statusBarColor = color
        @Suppress("DEPRECATION")
        window.navigationBarColor = color
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.isAppearanceLightStatusBars = lightBars
        controller.isAppearanceLightNavigationBars = lightBars
    }
}
