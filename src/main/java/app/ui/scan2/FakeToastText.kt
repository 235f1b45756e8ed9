/*
 * Draws a toast-style message in bold white 20sp type with a soft dark shadow. It takes an
 * AnimatedVisibilityScope receiver, so an instance fits the content slot of an AnimatedVisibility
 * block.
 */
package app.ui.scan2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class FakeToastText(
    val text: String,
    val flags: Int
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        Text(
            text = this.text,
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            style = TextStyle(
                shadow = Shadow(
                    color = Color(0x66000000),
                    blurRadius = 2.0f
                )
            )
        )
    }
}
