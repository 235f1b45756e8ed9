/*
 * Applies a chosen pen color: sets it on the screen state, saves it, then sets colorState to
 * false.
 */
package app.export

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.cache.UserSettings

class SavePenColorAction(
    private val viewModel: SignatureScreenState,
    private val color: Color,
    private val colorState: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        viewModel.selectedColor = color
        // toArgb returns an Int that is widened to Long, so opaque colors are saved as negative
        // values. Opaque red, 0xFFFF0000, is saved as -65536.
        UserSettings.settings.saveLong(color.toArgb().toLong(), "signaturePenColor")
        colorState.value = false
    }
}
