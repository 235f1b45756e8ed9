/*
 * Renders a translucent black 48dp strip with three equal-width tappable labels for flash off, on
 * and auto, and highlights the one that matches the current mode. A tap only reports to
 * onSelection, so the highlight moves only after the caller passes a new mode back in.
 */
package app.ui.scan2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Mode codes are 2 for off, 1 for on and 0 for auto, and any other value highlights no label.
 * onSelection gets the current mode and the tapped code, so tapping On while mode is 0 calls
 * onSelection(0, 1). Tapping the already selected label still fires the callback.
 */
@Composable
fun AnimatedVisibilityScope.TopActionMenu(
    mode: Int,
    onSelection: (Int, Int) -> Unit
) {
    // The three 96dp boxes are centred as a group, leaving equal free space on both sides on wide
    // screens. The 0xCC alpha lets the content behind show through.
    Row(
        Modifier
            .background(Color(0xCC000000))
            .fillMaxWidth()
            .height(48.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // Flash Off
        Box(Modifier
            .width(96.dp)
            .fillMaxHeight()
            .clickable { onSelection(mode, 2) }
        ) {
            Text(
                stringResource(com.norvetor.scanner.R.string.flashOff),
                fontSize = 14.sp,
                color = textColorFor(mode == 2),
                textAlign = TextAlign.Center,
                modifier = Modifier.align(Alignment.Center)
            )
        }
        // Flash On
        Box(Modifier
            .width(96.dp)
            .fillMaxHeight()
            .clickable { onSelection(mode, 1) }
        ) {
            Text(
                stringResource(com.norvetor.scanner.R.string.flashOn),
                fontSize = 14.sp,
                color = textColorFor(mode == 1),
                textAlign = TextAlign.Center,
                modifier = Modifier.align(Alignment.Center)
            )
        }
        // Flash Auto
        Box(Modifier
            .width(96.dp)
            .fillMaxHeight()
            .clickable { onSelection(mode, 0) }
        ) {
            Text(
                stringResource(com.norvetor.scanner.R.string.flashAuto),
                fontSize = 14.sp,
                color = textColorFor(mode == 0),
                textAlign = TextAlign.Center,
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }
}

/**
 * Returns amber for the selected label and white for the others.
 */
private fun textColorFor(selected: Boolean): Color {
    return if (selected) Color(0xFFFFB443) else Color.White
}
