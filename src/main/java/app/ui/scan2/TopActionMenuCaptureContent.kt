/*
 * Dark rounded menu with two full-width rows, capture_auto and capture_manual, split by a thin
 * grey line. Tapping a row calls onCaptureSelected with CameraMode.AUTO or CameraMode.MANUAL. The
 * column is placed by start padding so that its middle sits at menuOffset dp. Each row's click
 * lambda is remembered against onCaptureSelected, so it is rebuilt only when that callback
 * changes.
 */
package app.ui.scan2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvetor.scanner.R
import app.util3.clickableItem as click

class TopActionMenuCaptureContent(
    private val menuOffset: Float,
    private val onCaptureSelected: (Boolean) -> Unit
) {

    /**
     * Declared on AnimatedVisibilityScope, so it can only be called from inside an
     * AnimatedVisibility content block.
     */
    @Composable
    fun AnimatedVisibilityScope.invoke() {
        // The same width both sizes and centers the menu: menuOffset 200 gives a start padding of
        // 200 - 79 = 121dp. A menuOffset below 79 would make the padding negative, which
        // Modifier.padding rejects.
        val menuWidth = 158f

        // The menu is centered horizontally on menuOffset
        val modifier = Modifier.padding(start = (menuOffset - menuWidth / 2).dp).width(menuWidth.dp)

        // background draws the rounded fill itself, and clip then keeps the rows' content and
        // click feedback inside the same corners.
        Column(
            modifier = modifier.background(Color(0xFF1E1E1E), RoundedCornerShape(12.dp)).clip(RoundedCornerShape(12.dp)),
            verticalArrangement = Arrangement.Top
        ) {
            // Auto
            Box(
                modifier = Modifier
                    .height(48.dp)
                    .fillMaxWidth()
                    .click(true, onClick = remember(onCaptureSelected) { { onCaptureSelected(CameraMode.AUTO) } }),
                contentAlignment = Alignment.Center
            ) {
                Text(text = stringResource(R.string.capture_auto), fontSize = 17.sp, color = Color.White)
            }
            
            // Half-dp divider spanning the menu width.
            Box(modifier = Modifier.height(0.5.dp).fillMaxWidth().background(Color(0xFF666666)))
            
            // Manual
            Box(
                modifier = Modifier
                    .height(48.dp)
                    .fillMaxWidth()
                    .click(true, onClick = remember(onCaptureSelected) { { onCaptureSelected(CameraMode.MANUAL) } }),
                contentAlignment = Alignment.Center
            ) {
                Text(text = stringResource(R.string.capture_manual), fontSize = 17.sp, color = Color.White)
            }
        }
    }
}
