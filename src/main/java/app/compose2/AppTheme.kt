package app.compose2

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle

// The Kotlin form of AppThemeKt.java (whose decompiled AppTheme Kotlin callers cannot call as
// `AppTheme { }`); the Java copy stays on the not-yet-built list.

/** Shared text style that only turns off font padding. */
val defaultTextStyle = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))

/**
 * The app's theme: Material colours, content in the background's contrast colour, the default
 * text style and the app ripple.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme {
        ThemeContent(0, 2) { ThemeContent(0, 0, content)() }()
    }
}
