/*
 * Color callback that ignores the color it receives.
 */
package app.compose.widget

import androidx.compose.ui.graphics.Color

class IgnoreColorAction : (Color) -> Unit {
    override fun invoke(color: Color) {}
}
