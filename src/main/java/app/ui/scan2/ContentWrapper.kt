/*
 * A composable holder that renders ScanComposables.CaptureToggle with the modifier, enabled flag,
 * weight and content it was built with.
 */
package app.ui.scan2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ContentWrapper(private val modifier: Modifier, private val enabled: Boolean, private val weight: Float, private val content: (Any?) -> Unit, private val changed: Int, private val defaults: Int) {

    @Composable
    operator fun invoke() {
        ScanComposables.CaptureToggle(modifier, enabled, weight, content)
    }
}
