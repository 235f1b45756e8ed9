/*
 * Holds the observable state that SignatureScreen reads and writes: the fixed palette, brush size,
 * selected colour and the doodle view, alongside the owning activity.
 */
package app.export

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref

import app.ui.SignatureActivity
import app.widget.doodle.DrawDoodleView

class SignatureScreenState(
    val activity: SignatureActivity,
    defaultBrush: Float,
    defaultColor: Color,
) {
    val colors = listOf(
        Color(0xFF000000),
        Color(0xFFE02929),
        Color(0xFFFF9534),
        Color(0xFFFFC700),
        Color(0xFF4BC357),
        Color(0xFF3C82FF),
        Color(0xFFA966FF),
    )

    var isDrawing by mutableStateOf(false)

    val progress = mutableFloatStateOf(defaultBrush)

    var selectedColor by mutableStateOf(defaultColor)

    /**
     * Filled by the AndroidView factory and empty until the canvas is first composed, so callers
     * reach it with safe calls.
     */
    val view = Ref<DrawDoodleView>()
}
