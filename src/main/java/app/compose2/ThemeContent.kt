/*
 * Wraps content in one of three theme setups chosen by id. Id 0 merges defaultTextStyle into the
 * current text style and installs AppRippleTheme, id 1 applies AppTheme, and any other id sets the
 * content colour to the scheme's onBackground.
 */
package app.compose2

import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Suppress("DEPRECATION_ERROR")
class ThemeContent(
    private val changedFlags: Int,
    private val id: Int,
    private val content: @Composable () -> Unit
) {
    @Composable
    operator fun invoke() {
        when (id) {
            0 -> {
                // Non-unspecified fields of defaultTextStyle override those inherited from the
                // enclosing LocalTextStyle.
                val mergedStyle = LocalTextStyle.current.merge(defaultTextStyle)
                CompositionLocalProvider(
                    LocalTextStyle provides mergedStyle,
                    LocalRippleTheme provides AppRippleTheme,
                    content = content
                )
            }
            1 -> {
                AppTheme(content = content)
            }
            else -> {
                CompositionLocalProvider(
                    LocalContentColor provides MaterialTheme.colorScheme.onBackground,
                    content = content
                )
            }
        }
    }
}
