/*
 * Debug placeholders: DebugEmpty draws with Tag.onDraw on a Canvas sized only by the caller's
 * modifier, and DebugAd centres a bold white label over that canvas, which is stretched to fill
 * the Box.
 */
package app.compose2

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// region// 调试UI

@Composable
fun DebugEmpty(modifier: Modifier = Modifier) {
    Canvas(modifier, Tag.onDraw)
}

@Composable
fun DebugAd(modifier: Modifier = Modifier) {
    Box(modifier, contentAlignment = Alignment.Center) {
        // The canvas is emitted before the Text, so the label paints on top of it.
        DebugEmpty(Modifier.fillMaxSize())
        Text("广  告", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
    }
}
//endregion
