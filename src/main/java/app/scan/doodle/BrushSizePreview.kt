package app.scan.doodle

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The brush's size shown while it changes, as the manual eraser calls it (no such composable
 * existed): a white dot as wide as the pen ([size] * 2 - 2 dp), hidden unless [visible].
 */
@Composable
fun brushSize(modifier: Modifier, visible: Boolean, size: Float) {
    if (!visible) return
    Box(modifier, contentAlignment = Alignment.Center) {
        Box(Modifier.size((size * 2.0f - 2.0f).dp).background(Color.White, CircleShape).border(1.dp, Color.Gray, CircleShape))
    }
}
