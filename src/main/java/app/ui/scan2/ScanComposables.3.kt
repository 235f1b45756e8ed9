package app.ui.scan2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvetor.scanner.R

@Composable
fun CaptureButton(modifier: Modifier = Modifier, isCapturing: Boolean, onCapture: () -> Unit, onRetry: () -> Unit) {
    Row(modifier, Arrangement.spacedBy(20.dp), Alignment.CenterVertically) {
        // The Row spacing moves the capture button sideways when retry appears or disappears.
        if (isCapturing) {
            // Retry button — visible only while capturing
            IconButton(onClick = onRetry, modifier = Modifier.size(52.dp)) {
                Icon(painterResource(R.drawable.ic_rotate_left), "Retry",
                    tint = Color.White, modifier = Modifier.size(28.dp))
            }
        }
        // Main capture button — big orange circle with inner ring
        val orange = colorResource(R.color.orange2)
        // The whole 80 dp box is the tap target, including the white outer ring.
        Box(modifier = Modifier.size(80.dp).clickable(onClick = onCapture), contentAlignment = Alignment.Center) {
            // Outer ring
            Box(modifier = Modifier.size(80.dp).clip(CircleShape).background(Color.White))
            // Inner solid circle
            Box(modifier = Modifier.size(64.dp).clip(CircleShape).background(orange))
        }
    }
}

@Composable
fun CaptureProgressButton(
    isCapturing: Boolean, showLabel: Boolean, icon: () -> Unit,
    modifier: Modifier = Modifier, animate: Boolean = true, onProgress: (Float) -> Unit = {},
    ringSize: Dp = 58.dp, ringStroke: Dp = 5.dp, durationMs: Int = 1000,
    ringColor: Color = colorResource(R.color.orange2), textColor: Color = colorResource(R.color.orange2)
) {
    if (isCapturing) {
        // Remembered only inside the capturing branch. Leaving isCapturing drops it, so the next
        // capture starts again at 0.
        val progress = remember { Animatable(0f) }
        var displayText by remember { mutableStateOf("") }
        if (animate) {
            // Keyed on showLabel: a change cancels the running animation and starts a new one from
            // the ring's current value, not from 0.
            LaunchedEffect(showLabel) {
                FadeAnimationCoroutine(progress, showLabel, durationMs, onProgress, displayText)
                { displayText = it }
            }
        }
        // Progress ring and label drawn over the capture button
        Box(modifier, contentAlignment = Alignment.Center) {
            // The icon-first argument order selects the ring-style CaptureButton overload, not the
            // orange button above.
            CaptureButton(icon, animate = animate, circleSize = ringSize, circleStroke = ringStroke)
            // Same size and stroke as the button's outer ring, so the progress arc lies exactly on
            // top of it.
            CaptureProgress(progress.value, size = ringSize, stroke = ringStroke, color = ringColor)
            Text(
                displayText, color = if(animate) textColor else Color(0x80000000).compositeOver(textColor),
                fontSize = 20.sp, fontWeight = FontWeight.Bold
            )
        }
    } else {
        CaptureButton(icon, modifier, animate, ringSize, ringStroke)
    }
}

/**
 * A single-page / multi-page toggle.
 */
@Composable
fun CaptureToggle(
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    cornerRadius: Dp = 14.dp,
    onToggle: (Boolean) -> Unit = {}
) {
    Row(
        modifier = modifier
            .height(28.dp)
            .wrapContentWidth()
            .background(Color(0x1A000000), RoundedCornerShape(cornerRadius)),
    ) {
        // Single Page
        Box(
            Modifier
                .background(if (selected) Color.Transparent else Color.White, RoundedCornerShape(cornerRadius))
                .fillMaxHeight()
                .clickable { onToggle(selected) }
                .padding(horizontal = 16.dp)
        ) {
            Text(stringResource(R.string.imageCaptureSingle), Modifier.align(Alignment.Center),
                color = if (selected) Color.White else Color(0xFF3A3E42), fontSize = 12.sp)
        }
        // Multi Page
        Box(
            Modifier
                .background(if (selected) Color.White else Color.Transparent, RoundedCornerShape(cornerRadius))
                .fillMaxHeight()
                .clickable { onToggle(selected) }
                .padding(horizontal = 16.dp)
        ) {
            Text(stringResource(R.string.imageCaptureMulti), Modifier.align(Alignment.Center),
                color = if (selected) Color(0xFF3A3E42) else Color.White, fontSize = 12.sp)
        }
    }
}

/**
 * A row of page thumbnails for multi-page mode.
 */
@Composable
fun PageThumbnailStrip(
    pages: List<String> = emptyList(),
    modifier: Modifier = Modifier,
    onPageClick: (Int) -> Unit = {}
) {
    // With no pages, nothing is emitted and the 44 dp strip takes no space.
    if (pages.isEmpty()) return
    androidx.compose.foundation.lazy.LazyRow(
        modifier = modifier.height(44.dp),
        contentPadding = PaddingValues(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // onPageClick gets the zero-based position in pages; the description shows it one-based.
        itemsIndexed(pages) { index, path ->
            Box(
                Modifier.size(44.dp).clip(RoundedCornerShape(4.dp))
                    .background(Color(0xFF444444)).clickable { onPageClick(index) }.padding(2.dp),
                contentAlignment = Alignment.Center
            ) {
                Icon(painterResource(R.drawable.ic_camera_alt_24px), "Page ${index + 1}",
                    tint = Color.White, modifier = Modifier.size(16.dp))
            }
        }
    }
}

/**
 * Camera control row with flash and gallery buttons.
 */
@Composable
fun CameraControlsRow(
    modifier: Modifier = Modifier,
    flashOn: Boolean = false,
    gallery: (() -> Unit)? = null, onFlashClick: () -> Unit = {}
) {
    Row(modifier = modifier.height(90.dp).padding(bottom = 10.dp),
        horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
        // Flash button
        IconButton(onClick = onFlashClick, modifier = Modifier.size(40.dp)) {
            Icon(painterResource(if (flashOn) R.drawable.ic_flash_on_24px else R.drawable.ic_flash_off_24px),
                "Flash", tint = Color.White, modifier = Modifier.size(28.dp))
        }
        // Gallery button
        gallery?.let {
            IconButton(onClick = it, modifier = Modifier.size(44.dp)) {
                Icon(painterResource(R.drawable.ic_photo_gallery_24dp), "Gallery", tint = Color.White)
            }
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF1A1A2E)
@Composable private fun PreviewCaptureButton() = CaptureButton(onCapture = {}, onRetry = {}, isCapturing = false)

@Preview(showBackground = true, backgroundColor = 0xFF1A1A2E)
@Composable private fun PreviewCaptureProgressButton() = CaptureProgressButton(
    showLabel = true, isCapturing = true, icon = {} )

@Preview(showBackground = true, backgroundColor = 0xFF1A1A2E)
@Composable private fun PreviewCaptureToggle() = Box { CaptureToggle(Modifier.align(Alignment.Center), selected = false, onToggle = {})  }

@Preview(showBackground = true, backgroundColor = 0xFF1A1A2E)
@Composable private fun PreviewCameraControlsRow() = CameraControlsRow()

/**
 * Drives the capture ring toward 1 when showLabel is true, or back toward 0 when it is false,
 * reporting every frame's value to onProgress. A duration below 1 ms is raised to 1, so tween
 * never gets a zero or negative length.
 */
suspend fun FadeAnimationCoroutine(
    progress: Animatable<Float, AnimationVector1D>,
    showLabel: Boolean,
    animationDurationMs: Int,
    onProgress: (Float) -> Unit,
    displayText: String,
    onDisplayTextUpdated: (String) -> Unit
) {
    // Seeded from the text on screen, so a first frame that yields the same string does not set it
    // again.
    var previousText = displayText
    progress.animateTo(
        targetValue = if (showLabel) 1f else 0f,
        animationSpec = tween(durationMillis = animationDurationMs.coerceAtLeast(1))
    ) {
        onProgress(value)

        // toInt truncates, so 0.999 shows "99%" and only exactly 1f shows "100%". When the label
        // is hidden the text stays empty for the whole run.
        val newText = if (showLabel) "${(value * 100).toInt()}%" else ""

        // Frames that round to the same percent are skipped, so displayText changes at most once
        // per percent, not once per frame.
        if (newText != previousText) {
            previousText = newText
            onDisplayTextUpdated(newText)
        }
    }
}

@Composable
fun CaptureButton(icon: (() -> Unit)? = null,
    modifier: Modifier = Modifier, animate: Boolean = true, circleSize: Dp = 58.dp,
    circleStroke: Dp = 5.dp
) {
    val orange = Color(0xFFFE7F32)
    // RepeatMode.Reverse makes one full pulse two tweens long: 1000 ms when animating, 2000 ms
    // otherwise.
    val orangeTime = if(animate) 500 else 1000
    val infiniteTransition = rememberInfiniteTransition("pulse")
    val orangeAlpha by infiniteTransition.animateFloat(
        initialValue = 1f, targetValue = 0.1f,
        animationSpec = infiniteRepeatable(tween(orangeTime), RepeatMode.Reverse),
        label = "alpha"
    )
    // Alpha swings 1 → 0.1 → 1 only when animating; otherwise the ring stays fully opaque.
    val orangeRing = if(animate) orange.copy(alpha = orangeAlpha) else orange
    // The outer Box is fixed at circleSize, so the 35 dp icon square below overflows rings smaller
    // than 35 dp.
    Box(modifier.size(circleSize).then(Modifier.graphicsLayer()), contentAlignment = Alignment.Center) {
        // Pulsing outer ring
        Box(Modifier.size(circleSize).clip(CircleShape)
            .border(circleStroke, orangeRing, CircleShape))
        // Inner ring
        Box(Modifier.size(circleSize * 0.93f).clip(CircleShape).border(circleStroke / 2f, Color.White, CircleShape))
        // Inner solid circle
        if(!animate) Box(Modifier.size(circleSize * 0.83f).clip(CircleShape).background(orange))
        Box(
            Modifier.align(Alignment.Center).size(35.dp).background(
                Color.White, RoundedCornerShape(2.dp)
            ), contentAlignment = Alignment.Center
        ){ icon?.invoke() }
    }
}

@Composable
fun CaptureProgress(
    progress : Float, modifier: Modifier = Modifier, size: Dp = 58.dp,
    stroke: Dp = 5.dp, color: Color = Color(0xFFFE7F32)
) {
    // A transparent track leaves only the filled arc visible over the button.
    CircularProgressIndicator(
        progress = { progress }, strokeCap = StrokeCap.Round,
        trackColor = Color.Transparent, strokeWidth = stroke,
        color = color, modifier = modifier.size(size)
    )
}
