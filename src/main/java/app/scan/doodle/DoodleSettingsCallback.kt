/*
 * Persists and applies one doodle setting from an untyped value; the kind fixed at construction
 * decides which settings key and which DoodleState field receive it. Each value is written to
 * settings first and then to the observable state.
 */
package app.scan.doodle

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.cache.settings

// kind 0 stores the path color, 1 the brush size, any other kind the text color
private class DoodleSettingsCallback(
    private val doodleState: DoodleState,
    private val kind: Int,
) : (Any) -> Unit {

    override fun invoke(value: Any) {
        when (kind) {
            0 -> setColor(value as Color)
            1 -> {
                // Any Number is accepted; for example, an Int 5 is stored as 5.0f. A value that is
                // not a Number throws ClassCastException.
                val value: Float = (value as Number).toFloat()
                settings.saveFloat("brushSize", value)
                doodleState.brushSize.floatValue = value
            }

            else -> setColor(value as Color)
        }
    }

    private fun setColor(
        value: Color,
    ) {
        // Kind is tested again here. Since invoke sends every kind except 1 to this method, every
        // kind other than 0 is treated as text color.
        when (kind) {
            0 -> {
                // A color is saved as its ARGB Int widened to Long; for example, opaque white
                // gives Int -1, which is stored as -1L.
                settings.saveLong(value.toArgb().toLong(), "doodlePathColor")
                doodleState.pathColor.value = value
            }

            else -> {
                settings.saveLong(value.toArgb().toLong(), "doodleTextColor")
                doodleState.textColor.value = value
            }
        }
    }
}
