/*
 * Draws a small rounded, bordered button whose label and eye icon follow the state's dirty flag.
 * While isDirty is true, the button offers to hide the raw image; otherwise it offers to show it.
 * Tapping it runs ToggleLambda(state, 0). Because isDirty reads a Compose state value, a change to
 * that flag recomposes the button with the other label and icon. The function needs an
 * AnimatedVisibilityScope receiver, such as an AnimatedVisibility content block.
 */
package app.thumbnail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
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
import app.util3.rippleClickable
import app.compose2.MediumText as AppText
import app.compose2.image as ResourceIcon
import app.compose2.ToolColors

@Composable
fun AnimatedVisibilityScope.RawImageToggleContent(state: PaperEraseState) {
    val heightModifier = Modifier.height(32.dp)
    // One 8 dp shape is used for fill, border and clip, so the ripple stays inside the rounded
    // corners.
    val boxModifier = heightModifier
        .background(ToolColors.ColorWhite, RoundedCornerShape(8.dp))
        .border(0.5.dp, Color(0xFFE9EAEB), RoundedCornerShape(8.dp))
        .clip(RoundedCornerShape(8.dp))
    val (textRes: String, iconRes: Int) = if (state.isDirty()) {
        stringResource(R.string.paper_erase_hide_raw_image) to R.drawable.ic_eye_off
    } else {
        stringResource(R.string.paper_erase_show_raw_image) to R.drawable.ic_eye_open
    }
    // The padding comes after the clickable modifier, so taps on the 8 dp side margins still
    // count.
    Row(
        modifier = boxModifier
            .rippleClickable(
                bounded = true,
                enabled = true,
                indication = ripple(),
                interactionSource = null,
                onClick = remember(state) { { ToggleLambda(state, 0)(); Unit } },
            )
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ResourceIcon(iconRes, Modifier.size(20.dp))
        AppText(
            textRes,
            color = Color(0xFF333333),
            fontSize = 14.sp
        )
    }
}
