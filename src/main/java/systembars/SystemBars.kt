package systembars

import android.view.Window
import androidx.core.view.WindowCompat

/** Status bar colour and icon tone of a window (WebActivity sets a clear bar with dark icons). */
object SystemBars {
    @JvmStatic
    fun setStatusBar(window: Window, color: Int, lightBar: Boolean) {
        @Suppress("DEPRECATION")
        window.statusBarColor = color
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = lightBar
    }
}
