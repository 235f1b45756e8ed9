/*
 * Holds the doodle screen's observable settings as Compose state: path color, text color and brush
 * size, together with a fixed palette of nine preset colors. Both colors start transparent and the
 * brush size starts at 2 until a callback assigns them. The page passed to the constructor is not
 * kept as a field.
 */
package app.scan.doodle

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import app.helper.scan.ScanDocument

internal class DoodleState(page: ScanDocument) {
    internal val colorPresets: List<Color> = listOf(
        Color.White,
        Color.Black,
        Color(0xFFE02929),
        Color(0xFFFF9534),
        Color(0xFFFFC700),
        Color(0xFFFFF738),
        Color(0xFF4BC357),
        Color(0xFF3C82FF),
        Color(0xFFA966FF),
    )
    internal val pathColor: MutableState<Color> = mutableStateOf(Color.Transparent)
    internal val textColor: MutableState<Color> = mutableStateOf(Color.Transparent)
    internal val brushSize: MutableFloatState = mutableFloatStateOf(2f)

    fun onCompleteClick() {}
}
