@file:Suppress("DEPRECATION_ERROR", "DEPRECATION")

package app.compose2

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Ripple theme that always uses ToolColors.ColorShadow as the ripple color and derives the ripple
 * alpha from that same color. (Kotlin form of AppRippleTheme.java, whose compiled-Compose
 * overrides Java cannot declare.)
 */
object AppRippleTheme : RippleTheme {
    @Composable
    override fun defaultColor(): Color = ToolColors.ColorShadow

    // Passing true selects the light-theme alpha values for the shadow color.
    @Composable
    override fun rippleAlpha(): RippleAlpha =
        RippleTheme.defaultRippleAlpha(ToolColors.ColorShadow, true)
}
