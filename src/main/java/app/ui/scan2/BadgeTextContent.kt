/*
 * Draws a count as a small white number of medium weight, as the content of a row-scoped slot; the
 * scope itself is not read.
 */
package app.ui.scan2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class BadgeTextContent(private val count: Int) {

    @Composable
    operator fun invoke(scope: RowScope) {
        Text(
            text = count.toString(),
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
