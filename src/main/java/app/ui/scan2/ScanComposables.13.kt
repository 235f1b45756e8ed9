package app.ui.scan2

import androidx.camera.core.ImageCapture
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose2.image
import app.compose2.roundedBackground
import app.util3.clickable
import com.norvetor.scanner.R

// Top bar of the scan screen: back or distance-info, capture mode, flash, guides and HD controls.
@Composable
fun TopAction(
    showBack: Boolean,
    onBack: () -> Unit,
    flashMode: Int,
    flashActive: Boolean,
    showDistInfo: Boolean,
    onDistInfo: () -> Unit,
    onFlash: () -> Unit,
    guidesActive: Boolean,
    onGuides: () -> Unit,
    hdActive: Boolean,
    onHd: () -> Unit,
    showCaptureMode: Boolean,
    autoCapture: Boolean,
    onCaptureMode: () -> Unit,
    onPositioned: (Int) -> Unit,
    modifier: Modifier = Modifier,
    spacing: Dp = 20.dp,
) {
    val padding = 8.dp
    val iconSize = 24.dp
    // Each tap box is 24 + 8*2 = 40dp, so the touch area is larger than the 24dp glyph.
    val iconBox = iconSize + padding * 2
    // Every box already carries 8dp of inner padding on each side, so the glyphs end up `spacing`
    // apart. With the default 20dp, the Spacer is 20 - 16 = 4dp.
    val gap = spacing - padding * 2

    val tintPrimary = colorResource(R.color.primary)
    // Any other value, including FLASH_MODE_OFF, shows the off icon.
    val flashIcon = when (flashMode) {
        ImageCapture.FLASH_MODE_AUTO -> R.drawable.ic_flash_auto
        ImageCapture.FLASH_MODE_ON -> R.drawable.ic_flash_on
        else -> R.drawable.ic_flash_off
    }
    // A null filter draws the drawable in its own colors.
    val flashTint = if (flashActive) ColorFilter.tint(tintPrimary) else null
    val guidesIcon =
        if (guidesActive) R.drawable.ic_camera_guides_active else R.drawable.ic_camera_guides
    val hdTint = if (hdActive) ColorFilter.tint(tintPrimary) else null

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(44.dp)
            .padding(horizontal = padding)
    ) {
        Row(
            modifier = Modifier.align(Alignment.CenterStart),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Distance-info mode replaces every other control, and showBack is ignored here.
            if (showDistInfo) {
                // The weighted Spacer takes the Row's leftover width, which pushes the following
                // items to the right edge.
                Spacer(Modifier.weight(1f))
                image(
                    R.drawable.ic_dist_info,
                    modifier = Modifier.clickable(onClick = onDistInfo),
                )
            } else {
                if (showBack) {
                    image(
                        R.drawable.ic_back,
                        modifier = Modifier
                            .size(iconBox)
                            .clickable(onClick = onBack)
                            .padding(padding),
                        colorFilter = ColorFilter.tint(Color.White),
                    )
                }
                // The back icon stays at the start, and everything after this Spacer is pushed to
                // the end.
                Spacer(Modifier.weight(1f))
                if (showCaptureMode) {
                    // The position callback sits before the inner padding, so it reports the
                    // chip's top, truncated to whole pixels.
                    Row(
                        modifier = roundedBackground(14, Modifier.wrapContentSize().height(28.dp), Color(0xFF202020))
                            .clickable(onClick = onCaptureMode)
                            // reports the label's vertical position in the root
                            .onGloballyPositioned { onPositioned(it.positionInRoot().y.toInt()) }
                            .padding(start = 10.dp, end = 6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = if (autoCapture) stringResource(R.string.capture_auto)
                            else stringResource(R.string.capture_manual),
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            maxLines = 1,
                        )
                        image(
                            R.drawable.ic_arrow_down2,
                            modifier = Modifier.size(16.dp),
                        )
                    }
                    // This gap is present only when the capture-mode chip is shown.
                    Spacer(Modifier.width(12.dp))
                }

                // clickable comes before padding, so the whole 40dp box takes taps and only the
                // glyph is inset. Reversing the order would shrink the tap area to 24dp.
                image(
                    resId = flashIcon,
                    modifier = Modifier
                        .size(iconBox)
                        .clickable(onClick = onFlash).padding(padding),
                    colorFilter = flashTint,
                )
                Spacer(Modifier.width(gap))
                image(
                    resId = guidesIcon,
                    modifier = Modifier
                        .size(iconBox)
                        .clickable(onClick = onGuides)
                        .padding(padding),
                )
                Spacer(Modifier.width(gap))
                image(
                    R.drawable.ic_camera_hd,
                    modifier = Modifier
                        .size(iconBox)
                        .clickable(onClick = onHd)
                        .padding(padding+1.dp),
                    colorFilter = hdTint
                )
            }
        }
    }
}

// ---- overlays -------------------------------------------------------------------------------

@Composable
fun BoxScope.scanLine(progress: Float) {
    BoxWithConstraints(
        Modifier
            .fillMaxSize()
    ) {
        val heightPx = constraints.maxHeight
        // progress is a fraction of the height in pixels. For example, 0.5 on a 2000px box gives y
        // = 1000.
        val y = heightPx * progress
        val h = 100
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(h.dp) // height of glow
                .absoluteOffset { IntOffset(0, (y-h/2).toInt()) }
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color(0xFFCC57FF).copy(alpha = 0.15f),
                            Color(0xFFAA3BCA).copy(alpha = 0.99f),
                            Color(0xFFCC57FF).copy(alpha = 0.15f),
                            Color.Transparent,
                        ),
                        startY = 0f,
                        endY = h*1f
                    )
                )
        )
    }
}

/**
 * Draws only the four corners of the box, each as two strokes of lenPx pointing inward. It does
 * not draw a full rectangle.
 */
@Composable
fun BoxScope.cornerOverlay(boxFractions: Rect, color: Color, strokePx: Float, lenPx: Float) {
    Canvas(Modifier.fillMaxSize()) {
        // boxFractions are fractions of the canvas size. For example, left = 0.1 on a 1080px width
        // gives l = 108px.
        val l = size.width * boxFractions.left
        val t = size.height * boxFractions.top
        val r = size.width * boxFractions.right
        val b = size.height * boxFractions.bottom

        val len = lenPx
        val stroke = strokePx

        // The ticks point inward only while right > left and bottom > top. If the box is inverted,
        // they point outward.
        drawLine(color, Offset(l, t), Offset(l + len, t), stroke)
        drawLine(color, Offset(l, t), Offset(l, t + len), stroke)
        drawLine(color, Offset(r, t), Offset(r - len, t), stroke)
        drawLine(color, Offset(r, t), Offset(r, t + len), stroke)
        drawLine(color, Offset(l, b), Offset(l + len, b), stroke)
        drawLine(color, Offset(l, b), Offset(l, b - len), stroke)
        drawLine(color, Offset(r, b), Offset(r - len, b), stroke)
        drawLine(color, Offset(r, b), Offset(r, b - len), stroke)
    }
}
