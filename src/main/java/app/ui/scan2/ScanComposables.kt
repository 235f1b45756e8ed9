/*
 * Builds the scan screen's Compose UI: the camera screen shell, top bars and menus, shutter and
 * progress controls, option dialogs for certificates, counting, distance height and capture
 * quality, and overlays drawn over the preview. Most elements are stateless composables that draw
 * from their parameters and report taps through callbacks. Remembered state lives in CameraScreen,
 * CaptureProgressButton, the pulsing CaptureButton, DistHeightDialog and FakeToast. CameraScreen
 * creates the screen's states and hands them to CameraScreenContent inside a ConstraintScreen, and
 * CaptureProgressButton drives FadeAnimationCoroutine while layering CaptureProgress over the
 * second CaptureButton overload. Platform views (an EditText, CertificateView and an edge view)
 * are hosted through AndroidView.
 */
package app.ui.scan2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvetor.scanner.R
import app.util3.clickableItem
import app.compose2.image as ResourceImage
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSet
import app.compose.ConstraintScreen
import app.compose2.AppCompositionLocals.LocalComposeFragment
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import app.compose2.ComposeHelpers
import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.viewinterop.AndroidView
import app.crop.model.CertType
import app.ui.view.CertificateView
import app.compose2.image as ComposeImage
import app.util3.appClickable
import androidx.compose.ui.layout.ContentScale
import app.compose2.image
import app.compose2.roundedBackground
import android.widget.EditText
import androidx.compose.ui.node.Ref
import androidx.core.widget.doAfterTextChanged
import app.scan.Quad
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import kotlinx.coroutines.delay
import app.crop.model.HdSize
import androidx.compose.ui.draw.alpha
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.runtime.key
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.constraintlayout.compose.ConstraintLayout
import app.compose.DensityAwareScope
import app.util3.clickableItem as noRippleClickable
import androidx.camera.core.ImageCapture
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.ui.geometry.Rect
import app.export.LayoutLambda
import app.helper.scan.BoundsUpdateLambda
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.IntOffset

/**
 * Holds every composable of the screen as members, so code outside reaches them as ScanComposables
 * members; the brace at the very end closes this object.
 */
object ScanComposables {

/**
 * Publishes the hosting fragment into pageState, remembers the screen's UI states, then composes
 * CameraScreenContent under the constraint set built from pageState.
 */
@Composable
internal fun CameraScreen(pageState: ScanPageState) {
    // This assignment runs on every composition, not once; writing an equal value back into a
    // snapshot state under the default structural-equality policy does not by itself schedule
    // another recomposition.
    pageState.fragmentState.value = LocalComposeFragment.current
    // The scope is tied to this composition, so coroutines that CameraScreenContent launches in it
    // are cancelled when CameraScreen leaves the composition.
    val scope = rememberCoroutineScope()
    // These states survive recomposition and are changed only by CameraScreenContent, which they
    // are passed to.
    val showImageActions = remember { mutableStateOf(false) }
    val showSeekBar = remember { mutableStateOf(false) }
    val zoomInBtnVisible = remember { mutableStateOf(false) }
    val showCameraModeTip = remember { mutableStateOf(false) }
    // A float state stores a primitive, so changes to the exposure range value are not boxed.
    val rangeProgress = remember { mutableFloatStateOf(0f) }
    val indicatorText = remember { mutableStateOf("") }
    val topBarHeight = remember { mutableStateOf(0.dp) }
    val previewViewWidth = remember { mutableStateOf(IntSize.Zero) }
    val previewViewPosition = remember { mutableStateOf(Offset.Zero) }
    val exposureRangeViewPosition = remember { mutableStateOf(Offset.Zero) }

    // The content's children are placed by their layoutIds (cameraX, topAction, btnCapture...).
    val constraints = remember(pageState) { ConstraintSet(MainLayoutConstraintSet(pageState)) }

    // 背景色设置为黑色
    val backgroundColor = Color.Black

    // 约束布局，内容为相机页面主体
    ConstraintScreen(constraints, backgroundColor) {
        // Arguments are positional states, so their order must match CameraScreenContent's
        // parameters exactly; pageState is passed twice.
        CameraScreenContent(
            pageState,
            previewViewWidth,
            previewViewPosition,
            showSeekBar,
            showCameraModeTip,
            showImageActions,
            rangeProgress,
            pageState,
            exposureRangeViewPosition,
            indicatorText,
            scope,
            topBarHeight,
            zoomInBtnVisible
        )()
    }
}

@Composable
fun TopActionMenu(
    showMenu: Boolean,
    menuIcon: Int,
    menuOnClick: (Int, Int) -> Unit,
    showCancel: Boolean,
    cancelIcon: Int,
    cancelOnClick: (Any?, Any?) -> Any?,
    showRetake: Boolean,
    retakeValue: Float,
    retakeOnClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // The first two menus are never shown together.
    if (!showCancel) {
        // Shown only while showCancel is false; if showMenu and showCancel are both true, this
        // guard and the cancel guard below both fail, so neither menu is visible. Both animate
        // height over 120 ms.
        AnimatedVisibility(
            visible = showMenu,
            enter = expandVertically(tween(120)),
            exit = shrinkVertically(tween(120)),
            modifier = modifier
        ) {
            TopActionMenu(menuIcon, menuOnClick)
        }
    }
    if (!showMenu) {
        AnimatedVisibility(
            visible = showCancel,
            enter = expandVertically(tween(120)),
            exit = shrinkVertically(tween(120)),
            modifier = modifier
        ) {
            // TopActionMenuContent returns a function value that takes the AnimatedVisibilityScope
            // receiver; it is built here and then applied to this.
            TopActionMenuContent(cancelIcon, 0, cancelOnClick)(this)
        }
    }
    AnimatedVisibility(
        visible = showRetake,
        enter = expandVertically(tween(120)),
        exit = shrinkVertically(tween(120)),
        modifier = modifier
    ) {
        // Same pattern written with with { invoke() }. The retake entry is not gated by the other
        // two flags, so it can appear together with either menu.
        with(TopActionMenuCaptureContent(retakeValue, retakeOnClick)) { invoke() }
    }
}

/**
 * One option card with a fixed height of 88 dp: icon, a labelSpacing gap, then the title, centred
 * horizontally and pushed down by topPadding. showBorder switches between the selected look (white
 * fill with a 2 dp outline) and the plain light fill, both with 12 dp corners.
 */
@Composable
fun DialogMenuItem(
    icon: Int,
    title: String,
    modifier: Modifier = Modifier,
    showBorder: Boolean = false,
    topPadding: Dp = 20.dp,
    labelSpacing: Dp = 10.dp,
    onClick: () -> Unit
) {
    // clickableItem comes before the top padding, so the whole 88 dp card, including the padded
    // strip above the icon, takes taps. The background likewise covers that padding.
    Column(
        modifier = modifier
            .then(
                if (showBorder) {
                    Modifier
                        .background(Color.White, RoundedCornerShape(12.dp))
                        .border(
                            width = 2.dp,
                            brush = SolidColor(Color(0xFFBAEEE0)),
                            shape = RoundedCornerShape(12.dp)
                        )
                } else {
                    Modifier.background(Color(0xFFFAFAFA), RoundedCornerShape(12.dp))
                }
            )
            .height(88.dp)
            .clickableItem { onClick() }
            .padding(top = topPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // ResourceImage, ComposeImage and image are all the same app.compose2.image function,
        // imported under different names.
        ResourceImage(icon)
        Spacer(modifier = Modifier.height(labelSpacing))
        Text(
            text = title,
            fontSize = 12.sp,
            color = Color(0xFF3A3E42)
        )
    }
}

/**
 * Lays out an optional retry icon and the 80 dp shutter 20 dp apart. isCapturing only adds the
 * retry icon; onCapture stays active in both states.
 */
@Composable
fun CaptureButton(modifier: Modifier = Modifier, isCapturing: Boolean, onCapture: () -> Unit, onRetry: () -> Unit) {
    Row(modifier, Arrangement.spacedBy(20.dp), Alignment.CenterVertically) {
        if (isCapturing) {
            // Retry button — visible only while capturing
            IconButton(onClick = onRetry, modifier = Modifier.size(52.dp)) {
                Icon(painterResource(R.drawable.ic_rotate_left), "Retry",
                    tint = Color.White, modifier = Modifier.size(28.dp))
            }
        }
        // Main capture button — big orange circle with inner ring
        val orange = colorResource(R.color.orange2)
        // The clickable is on the 80 dp square container, so taps in its corners also fire
        // onCapture. The discs are drawn in order: the 64 dp orange one lies on the 80 dp white
        // one and leaves an 8 dp white ring ((80 − 64) / 2).
        Box(modifier = Modifier.size(80.dp).clickable(onClick = onCapture), contentAlignment = Alignment.Center) {
            // Outer ring
            Box(modifier = Modifier.size(80.dp).clip(CircleShape).background(Color.White))
            // Inner solid circle
            Box(modifier = Modifier.size(64.dp).clip(CircleShape).background(orange))
        }
    }
}

/**
 * While isCapturing, stacks three centred layers in one Box: the pulsing shutter, a progress ring
 * of the same size and stroke, and the percentage label. Otherwise it draws only the shutter.
 */
@Composable
fun CaptureProgressButton(
    isCapturing: Boolean, showLabel: Boolean, icon: () -> Unit,
    modifier: Modifier = Modifier, animate: Boolean = true, onProgress: (Float) -> Unit = {},
    ringSize: Dp = 58.dp, ringStroke: Dp = 5.dp, durationMs: Int = 1000,
    ringColor: Color = colorResource(R.color.orange2), textColor: Color = colorResource(R.color.orange2)
) {
    if (isCapturing) {
        // progress and displayText are remembered inside the isCapturing branch. They are dropped
        // when capturing ends and start again from 0 and "" the next time. The Animatable holds
        // the ring value from 0 to 1 and is read during composition, so each animation frame
        // recomposes this Box.
        val progress = remember { Animatable(0f) }
        var displayText by remember { mutableStateOf("") }
        if (animate) {
            // Keyed on showLabel: each change cancels the running animation and starts a new one
            // from the current value, towards 1 when true and towards 0 when false. With animate
            // false no effect is started, so the ring stays at 0 and the label stays empty.
            LaunchedEffect(showLabel) {
                // The current label is passed in so the coroutine reports only changes; its
                // trailing lambda writes each new text back into displayText.
                FadeAnimationCoroutine(progress, showLabel, durationMs, onProgress, displayText)
                { displayText = it }
            }
        }
        // Progress ring and label drawn over the capture button
        Box(modifier, contentAlignment = Alignment.Center) {
            // This is the second overload: icon is the shutter's tap handler, and animate picks
            // the pulsing or the steady look.
            CaptureButton(icon, animate = animate, circleSize = ringSize, circleStroke = ringStroke)
            CaptureProgress(progress.value, size = ringSize, stroke = ringStroke, color = ringColor)
            Text(
                displayText, color = if(animate) textColor else Color(0x80000000).compositeOver(textColor),
                fontSize = 20.sp, fontWeight = FontWeight.Bold
            )
        }
    } else {
        // When not capturing, the caller's modifier goes straight to the shutter rather than to a
        // wrapping Box.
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
    // selected true marks the multi-page segment. The selected segment gets a white pill and dark
    // text; the other stays transparent over the 10% black track with white text. Each segment
    // calls onToggle with its own value on every tap, even when it is already selected, so the
    // caller receives repeated values.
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
                .clickable { onToggle(false) }
                .padding(horizontal = 16.dp)
        ) {
            // Each segment is as wide as its text plus 16 dp on each side, and its text is centred
            // inside that width.
            Text(stringResource(R.string.imageCaptureSingle), Modifier.align(Alignment.Center),
                color = if (selected) Color.White else Color(0xFF3A3E42), fontSize = 12.sp)
        }
        // Multi Page
        Box(
            Modifier
                .background(if (selected) Color.White else Color.Transparent, RoundedCornerShape(cornerRadius))
                .fillMaxHeight()
                .clickable { onToggle(true) }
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
    // Returning early means an empty list takes no space at all, instead of leaving an empty 44 dp
    // row.
    if (pages.isEmpty()) return
    androidx.compose.foundation.lazy.LazyRow(
        modifier = modifier.height(44.dp),
        contentPadding = PaddingValues(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // index is zero-based: the first tile is described as "Page 1" but reported to onPageClick
        // as 0. The clickable comes before the 2 dp padding, so the whole 44 dp tile takes taps.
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
    // SpaceEvenly splits the free width equally around the buttons, so when gallery is null the
    // flash button alone ends up centred. The 90 dp height includes 10 dp of bottom padding, so
    // the buttons centre within the upper 80 dp.
    Row(modifier = modifier.height(90.dp).padding(bottom = 10.dp),
        horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
        // Flash button
        IconButton(onClick = onFlashClick, modifier = Modifier.size(40.dp)) {
            // flashOn only picks between the on and off icons; the same onFlashClick handles both
            // states.
            Icon(painterResource(if (flashOn) R.drawable.ic_flash_on_24px else R.drawable.ic_flash_off_24px),
                "Flash", tint = Color.White, modifier = Modifier.size(28.dp))
        }
        // Gallery button
        gallery?.let {
            // The gallery button is composed only when a handler is given. It is 44 dp, slightly
            // larger than the 40 dp flash button.
            IconButton(onClick = it, modifier = Modifier.size(44.dp)) {
                Icon(painterResource(R.drawable.ic_photo_gallery_24dp), "Gallery", tint = Color.White)
            }
        }
    }
}

/**
 * The previews render against one shared dark background and pass each control only its required
 * arguments.
 */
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
 * Suspends until progress reaches 1 (showLabel true) or 0 (false), or until the calling effect is
 * cancelled. On every frame it passes the value to onProgress and rebuilds the label, but reports
 * the label only when it changes. The caller's state therefore changes at most once per whole
 * percent, not on every frame.
 */
suspend fun FadeAnimationCoroutine(
    progress: Animatable<Float, AnimationVector1D>,
    showLabel: Boolean,
    animationDurationMs: Int,
    onProgress: (Float) -> Unit,
    displayText: String,
    onDisplayTextUpdated: (String) -> Unit
) {
    // previousText lives only for this call; it starts from the text the caller showed when the
    // effect launched.
    var previousText = displayText
    // coerceAtLeast(1) keeps the tween at 1 ms or more, so a zero or negative duration still forms
    // a valid spec. A tween always takes its full duration: with 1000 ms, going from 0.4 to 1
    // takes a whole second, just like going from 0 to 1.
    progress.animateTo(
        targetValue = if (showLabel) 1f else 0f,
        animationSpec = tween(durationMillis = animationDurationMs.coerceAtLeast(1))
    ) {
        onProgress(value)

        // The percentage is truncated, not rounded: 0.456 gives "45%" and 0.999 gives "99%", and
        // only the final exact value 1 shows "100%". With showLabel false every frame yields "",
        // so the label clears on the first frame.
        val newText = if (showLabel) "${(value * 100).toInt()}%" else ""

        // Equal strings are skipped, so frames such as 0.451 and then 0.458, which both show
        // "45%", cause no state write.
        if (newText != previousText) {
            previousText = newText
            onDisplayTextUpdated(newText)
        }
    }
}

/**
 * The shutter used by CaptureProgressButton: a pulsing orange ring, a thin white inner ring, an
 * optional solid orange disc and a 35 dp white square, all centred on a box of circleSize. animate
 * chooses between the pulsing look with no disc and a steady look with a solid ring and disc.
 */
@Composable
fun CaptureButton(icon: (() -> Unit)? = null,
    modifier: Modifier = Modifier, animate: Boolean = true, circleSize: Dp = 58.dp,
    circleStroke: Dp = 5.dp
) {
    val orange = Color(0xFFFE7F32)
    // With RepeatMode.Reverse the alpha goes from 1 to 0.1 in orangeTime ms and then back, so a
    // full pulse takes 1000 ms when animating.
    val orangeTime = if(animate) 500 else 1000
    // The transition runs in both modes; when animate is false its alpha is simply not applied to
    // the ring.
    val infiniteTransition = rememberInfiniteTransition("pulse")
    val orangeAlpha by infiniteTransition.animateFloat(
        initialValue = 1f, targetValue = 0.1f,
        animationSpec = infiniteRepeatable(tween(orangeTime), RepeatMode.Reverse),
        label = "alpha"
    )
    val orangeRing = if(animate) orange.copy(alpha = orangeAlpha) else orange
    // The outer Box is fixed at circleSize, so the 35 dp icon square below overflows rings smaller
    // than 35 dp.
    // icon is the shutter's tap: the whole button takes it (invoked while composing, it shot on every frame).
    Box(modifier.size(circleSize).then(Modifier.graphicsLayer()).noRippleClickable { icon?.invoke() }, contentAlignment = Alignment.Center) {
        // Pulsing outer ring
        Box(Modifier.size(circleSize).clip(CircleShape)
            .border(circleStroke, orangeRing, CircleShape))
        // Inner ring
        Box(Modifier.size(circleSize * 0.93f).clip(CircleShape).border(circleStroke / 2f, Color.White, CircleShape))
        // Inner solid circle
        if(!animate) Box(Modifier.size(circleSize * 0.83f).clip(CircleShape).background(orange))
        // The square is drawn last, so it covers the centre of the rings and the disc. At the
        // default 58 dp the inner ring is 53.94 dp (58 × 0.93) with a 2.5 dp stroke, and the disc
        // is 48.14 dp (58 × 0.83).
        Box(
            Modifier.align(Alignment.Center).size(35.dp).background(
                Color.White, RoundedCornerShape(2.dp)
            ), contentAlignment = Alignment.Center
        ){ }
    }
}

@Composable
fun CaptureProgress(
    progress : Float, modifier: Modifier = Modifier, size: Dp = 58.dp,
    stroke: Dp = 5.dp, color: Color = Color(0xFFFE7F32)
) {
    // The progress lambda is read as a fraction of the full circle, so 0.25 draws a quarter ring.
    // The transparent track leaves only the arc visible, and the arc has rounded ends.
    CircularProgressIndicator(
        progress = { progress }, strokeCap = StrokeCap.Round,
        trackColor = Color.Transparent, strokeWidth = stroke,
        color = color, modifier = modifier.size(size)
    )
}


    // Dialog for picking a certificate type; the chosen type is reported through onSelect.
    @Composable
    fun CertDialog(
        modifier: Modifier = Modifier,
        selectedIndex: Int = 1,
        onSelect: (Int) -> Unit = {},
        onMakeNow: () -> Unit = {},
    ) {
        // Padding is added after the rounded background, so the content sits 20 dp and 26 dp
        // inside the white card.
        val container = ComposeHelpers.roundedBackground(
            24f, modifier.wrapContentHeight(), Color(0xFFFFFFFF)
        ).padding(horizontal = (20.dp), vertical = (26.dp))
        Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = container) {
            Text(stringResource(R.string.cert_dialog_title), fontSize = 18.sp, fontWeight = FontWeight.Bold, color = colorResource(R.color.text1))
            Spacer(modifier = Modifier.height((12.dp)))
            // The tips box takes between 14 and 28 dp, which is one or two lines at the 14 sp line
            // height.
            Box(Modifier.heightIn(min = 14.dp, max = 28.dp)) {
                Text(stringResource(R.string.cert_dialog_tips), fontSize = 10.sp, color = Color(0xFF838992), lineHeight = 14.sp)
            }
            Spacer(modifier = Modifier.height((12.dp)))
            // The card grid always reserves at least 200 dp and scrolls once its content is taller
            // than 240 dp.
            Column(
                modifier = Modifier.heightIn(min = 200.dp, max = 240.dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top
            ) {
                Row(Modifier.fillMaxWidth().wrapContentHeight(), horizontalArrangement = Arrangement.Start) {
                    // Each card passes its own fixed number, 1 to 7, to onSelect and is outlined
                    // only when selectedIndex equals that number. A value outside 1..7 leaves
                    // every card plain; the default of 1 outlines the first card.
                    DialogMenuItem(icon = R.drawable.ic_card_1, title = stringResource(R.string.cert_idcard), showBorder = selectedIndex == 1, modifier = (Modifier.weight(1f)), onClick = { onSelect(1) })
                    Spacer(Modifier.width((10.dp)))
                    DialogMenuItem(icon = R.drawable.ic_card_2, title = stringResource(R.string.cert_household), showBorder = selectedIndex == 2, modifier = (Modifier.weight(1f)), onClick = { onSelect(2) })
                    Spacer(Modifier.width((10.dp)))
                    DialogMenuItem(icon = R.drawable.ic_card_3, title = stringResource(R.string.cert_passport), showBorder = selectedIndex == 3, modifier = (Modifier.weight(1f)), onClick = { onSelect(3) })
                }
                Spacer(Modifier.height((12.dp)))
                Row(Modifier.fillMaxWidth().wrapContentHeight(), horizontalArrangement = Arrangement.Start) {
                    DialogMenuItem(icon = R.drawable.ic_card_4, title = stringResource(R.string.cert_drive), showBorder = selectedIndex == 4, modifier = (Modifier.weight(1f)), onClick = { onSelect(4) })
                    Spacer(Modifier.width((10.dp)))
                    DialogMenuItem(icon = R.drawable.ic_card_5, title = stringResource(R.string.cert_bank), showBorder = selectedIndex == 5, modifier = (Modifier.weight(1f)), onClick = { onSelect(5) })
                    Spacer(Modifier.width((10.dp)))
                    DialogMenuItem(icon = R.drawable.ic_card_6, title = stringResource(R.string.cert_business), showBorder = selectedIndex == 6, modifier = (Modifier.weight(1f)), onClick = { onSelect(6) })
                }
                Spacer(Modifier.height((12.dp)))
                Row(Modifier.fillMaxWidth().wrapContentHeight(), horizontalArrangement = Arrangement.Start) {
                    DialogMenuItem(icon = R.drawable.ic_card_7, title = stringResource(R.string.cert_one_page), showBorder = selectedIndex == 7, modifier = (Modifier.weight(1f)), onClick = { onSelect(7) })
                    Spacer(Modifier.width((10.dp)))
                    // Two weighted spacers and two 10 dp gaps keep the single seventh card at one
                    // third of the row, the same width as the cards above it.
                    Spacer(modifier = Modifier.weight(1f))
                    Spacer(Modifier.width((10.dp)))
                    Spacer(modifier = Modifier.weight(1f))
                }
                Spacer(Modifier.height((12.dp)))
            }
            Spacer(Modifier.height((10.dp)))
            // The button is inset 10 dp on each side. clip comes after the background, so the
            // ripple from clickable stays inside the 8 dp rounded shape.
            val buttonModifier = ComposeHelpers.roundedBackground(8f, Modifier.padding(horizontal = (10.dp)).fillMaxWidth().height((44.dp)), colorResource(R.color.primary))
            Box(buttonModifier.clip(RoundedCornerShape((8.dp))).clickable { onMakeNow() }, contentAlignment = Alignment.Center) {
                Text(stringResource(R.string.make_it_now), fontSize = 16.sp, fontWeight = FontWeight.Bold, color = Color.White)
            }
        }
    }


    @Composable
    fun CertOutline(certType: Int, modifier: Modifier = Modifier, step: Int = 1) {
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            // The view is refreshed whenever the certificate type or the step changes
            val setter = remember(certType, step) { CertTypeStepSetter(certType, step) }
            // The factory runs once for this slot, so the same CertificateView is kept across
            // recompositions. update runs after creation and again whenever a different setter
            // instance is passed; clipToBounds keeps the view's drawing inside the Box.
            AndroidView(
                modifier = Modifier
                    .fillMaxSize()
                    .clipToBounds(),
                factory = { context -> CertificateView(context) },
                update = setter
            )
        }
    }

    @Composable
    fun CloseButton(modifier: Modifier = Modifier, type: Int = 1, onClick: (Int) -> Unit = {}) {
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            // type selects the control and is also the value passed back to onClick, so the caller
            // can tell which one was tapped. Type 0 draws nothing, and any other unlisted number
            // throws IllegalStateException from error().
            when (type) {
                // appClickable comes before the padding, so the full 40 dp square takes taps while
                // the icon is inset 4 dp.
                1 -> ComposeImage(
                    R.drawable.ic_close3,
                    Modifier.size(40.dp)
                        .appClickable(onClick = { onClick(1) })
                        .padding(4.dp)
                )

                2 -> ComposeImage(
                    R.drawable.ic_back_camera,
                    Modifier.size(40.dp)
                        .appClickable(onClick = { onClick(2) })
                        .padding(4.dp)
                )

                3 -> Column(
                    modifier = modifier.appClickable(onClick = { onClick(3) }),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    ComposeImage(R.drawable.ic_dist_revocation, Modifier.size(24.dp))
                    Spacer(modifier = Modifier.height(6.dp))
                    Text(text = stringResource(R.string.lastStep), color = Color.White, fontSize = 12.sp)
                }

                // Type 0 shows no button
                0 -> {}

                else -> error("Unreached")
            }
        }
    }

// Dialog for choosing the kind of object to count; [selected] is the chosen kind, 1 to 6.
@Composable
fun CountDialog(
    modifier: Modifier = Modifier,
    selected: Int = 1,
    onSelect: (Int) -> Unit = {},
    onConfirm: () -> Unit = {},
) {
    // Same card layout as CertDialog, but built from plain background modifiers. Card n calls
    // onSelect(n) and is outlined only when selected equals n, so values outside 1..6 outline
    // nothing.
    Column(
        modifier = modifier
            .wrapContentHeight()
            .background(Color.White, RoundedCornerShape(24.dp))
            .padding(horizontal = 20.dp, vertical = 26.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            stringResource(R.string.count_dialog_title),
            color = colorResource(R.color.text1),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.height(12.dp))
        // The tips box has a fixed 28 dp height, so the cards below do not move with the length of
        // the tips text.
        Box(Modifier.height(28.dp)) {
            Text(
                stringResource(R.string.count_dialog_tips),
                color = Color(0xFF838992),
                fontSize = 10.sp,
                lineHeight = 14.sp,
            )
        }
        Spacer(Modifier.height(16.dp))
        Row(Modifier
            .fillMaxWidth()
            .wrapContentHeight()) {
            // Arguments are positional: icon, title, modifier, then selected == 1 as showBorder.
            // topPadding of 6 dp places the icon higher than DialogMenuItem's 20 dp default.
            DialogMenuItem(R.drawable.ic_count_1, stringResource(R.string.count_tablet), Modifier.weight(1f), selected == 1,
                labelSpacing = 10.dp, topPadding = 6.dp, onClick = { onSelect(1) }
            )
            Spacer(Modifier.width(10.dp))
            DialogMenuItem(R.drawable.ic_count_2, stringResource(R.string.count_tube), Modifier.weight(1f), selected == 2,
                labelSpacing = 10.dp, topPadding = 6.dp, onClick = { onSelect(2) })
            Spacer(Modifier.width(10.dp))
            DialogMenuItem(R.drawable.ic_count_3, stringResource(R.string.count_wood), Modifier.weight(1f), selected == 3,
                labelSpacing = 10.dp, topPadding = 6.dp, onClick = { onSelect(3) }
            )
        }
        Spacer(Modifier.height(12.dp))
        Row(Modifier
            .fillMaxWidth()
            .wrapContentHeight()) {
            DialogMenuItem(R.drawable.ic_count_4, stringResource(R.string.count_coin), Modifier.weight(1f), selected == 4,
                labelSpacing = 10.dp, topPadding = 6.dp, onClick = { onSelect(4) }
            )
            Spacer(Modifier.width(10.dp))
            DialogMenuItem(R.drawable.ic_count_5, stringResource(R.string.count_box), Modifier.weight(1f), selected == 5,
                labelSpacing = 10.dp, topPadding = 6.dp, onClick = { onSelect(5) }
            )
            Spacer(Modifier.width(10.dp))
            DialogMenuItem(R.drawable.ic_count_6, stringResource(R.string.count_round), Modifier.weight(1f), selected == 6,
                labelSpacing = 10.dp, topPadding = 6.dp, onClick = { onSelect(6) }
            )
        }
        Spacer(Modifier.height(40.dp))
        // clip follows the background, so the confirm button's ripple is bounded by the 8 dp
        // rounded corners.
        Box(
            Modifier
                .padding(horizontal = 10.dp)
                .fillMaxWidth()
                .height(44.dp)
                .background(colorResource(R.color.primary), RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(8.dp))
                .clickable { onConfirm() },
            contentAlignment = Alignment.Center,
        ) {
            Text(
                stringResource(R.string.ok),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

// Distance-course dialog: a card with a measurement image, three numbered steps
// and a confirm button.
@Composable
fun DistCourseDialog(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    Column(
        modifier = modifier
            .wrapContentHeight()
            .roundedBackground(24.dp, Color.White)
            .padding(horizontal = 24.dp, vertical = 26.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        // FillWidth scales the image to the card's width and takes its height from the image's
        // aspect ratio.
        image(
            R.drawable.img_dist_measure,
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            contentScale = ContentScale.FillWidth,
        )
        Spacer(modifier = Modifier.height(13.dp))
        Row(horizontalArrangement = Arrangement.Start) {
            Text("1.", fontSize = 14.sp, color = colorResource(R.color.dialogContentText))
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                stringResource(R.string.distCourseStep1),
                fontSize = 14.sp,
                color = colorResource(R.color.dialogContentText)
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        Row(horizontalArrangement = Arrangement.Start) {
            Text("2.", fontSize = 14.sp, color = colorResource(R.color.dialogContentText))
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                stringResource(R.string.distCourseStep2),
                fontSize = 14.sp,
                color = colorResource(R.color.dialogContentText)
            )
        }
        Spacer(modifier = Modifier.height(13.dp))
        Row(horizontalArrangement = Arrangement.Start) {
            Text("3.", fontSize = 14.sp, color = colorResource(R.color.dialogContentText))
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                stringResource(R.string.distCourseStep3),
                fontSize = 14.sp,
                color = colorResource(R.color.dialogContentText)
            )
        }
        Spacer(modifier = Modifier.height(28.dp))
        // fillMaxWidth already spans the card, so the centring alignment only matters if the width
        // changes.
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .fillMaxWidth()
                .height(44.dp)
                .roundedBackground(8.dp, colorResource(R.color.primary))
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center,
        ) {
            Text(stringResource(R.string.iSee), fontSize = 18.sp, color = Color.White)
        }
        Spacer(modifier = Modifier.height(1.dp))
    }
}

/**
 * The input is a platform EditText, not a Compose text field, and its text is not mirrored into
 * Compose state. Only whether it is empty is tracked, in confirmBtnBackground; the value itself is
 * read from the view when confirm is tapped.
 */
@Composable
fun DistHeightDialog(modifier: Modifier = Modifier, onConfirm: (String) -> Unit = {}) {
    // Holds the input view created by the AndroidView factory below
    val inputRef = remember { Ref<EditText>() }
    // stringResource is composable and cannot be called inside the factory lambda, so the hint is
    // resolved here and captured.
    val hintText = stringResource(R.string.pleaseEnterHeight)
    val confirmBtnBackground = remember { mutableStateOf(false) }
    Column(modifier = ComposeHelpers.roundedBackground(24f, modifier.wrapContentHeight(), Color.White).padding(horizontal = 24.dp, vertical = 26.dp), verticalArrangement = Arrangement.Top) {
        image(resId = R.drawable.img_dist_height, modifier = Modifier.fillMaxWidth().wrapContentHeight(), contentScale = ContentScale.FillWidth)
        Spacer(modifier = Modifier.height(23.dp))
        Text(text = stringResource(id = R.string.enterCorrectHeight), color = colorResource(id = R.color.text1), fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(12.dp))
        Text(text = stringResource(id = R.string.enterCorrectHeightInfo), color = colorResource(id = R.color.dialogContentText), fontSize = 14.sp)
        Spacer(modifier = Modifier.height(24.dp))
        Row(modifier = Modifier.wrapContentWidth().height(26.dp).align((Alignment.CenterHorizontally)), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.height(26.dp).width(98.dp), verticalArrangement = Arrangement.Top) {
                AndroidView(factory = { context ->
                    EditText(context).apply {
                        hint = hintText
                        // The factory runs once, so inputRef keeps pointing at this dialog's
                        // single EditText while the dialog stays composed.
                        inputRef.value = this
                        // The confirm button is enabled only while some text is entered
                        doAfterTextChanged { confirmBtnBackground.value = !it.isNullOrEmpty() }
                    }
                }, modifier = Modifier.height(21.dp).width(98.dp))
                Spacer(Modifier.height(4.dp))
                Box(modifier = Modifier.width(98.dp).height(1.dp).background(colorResource(id = R.color.inputBottomLine)))
            }
            Text(modifier = Modifier.wrapContentWidth().wrapContentHeight(), text = "\uff08m\uff09", color = colorResource(R.color.dialogContentUnit), fontSize = 14.sp)
        }
        Spacer(Modifier.height(29.dp))
        // The disabled look is a semi-transparent colour. Tapping while disabled does nothing,
        // because the click handler checks the same flag before calling onConfirm.
        Box(modifier = ComposeHelpers.roundedBackground(8f, Modifier.align((Alignment.CenterHorizontally)).fillMaxWidth().height(44.dp), if (confirmBtnBackground.value) colorResource(R.color.primary) else Color(0x9907BE8B)).clip(shape = RoundedCornerShape(8.dp)).clickable {
            if (confirmBtnBackground.value) {
                // The raw text is passed unparsed, so onConfirm has to convert it to a number and
                // deal with values that do not parse.
                onConfirm(inputRef.value?.text?.toString().orEmpty())
            }
        }, contentAlignment = Alignment.Center, content = {
            Text(stringResource(R.string.ok), color = Color.White, fontSize = 18.sp)
        })
        Spacer(Modifier.height(1.dp))
    }
}

/**
 * Hosts the platform view returned by LayoutLambda.variant20, filling the box. Its update comes
 * from BoundsUpdateLambda(1, points), with points passed through as is, null included. The cast to
 * View throws ClassCastException if the factory returns anything else.
 */
@Composable
fun EdgeDetect(points: Quad?, modifier: Modifier = Modifier) = Box(modifier = modifier, contentAlignment = Alignment.TopStart, content = { AndroidView(factory = { context -> LayoutLambda.variant20(context) as View }, modifier = Modifier.fillMaxSize(), update = BoundsUpdateLambda(1, points)) })

@Composable
fun FakeToast(
    text: String,
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    durationMs: Long = 2_000L,
) {
    // 本地可见状态：初始化即对齐调用者，避免第一帧闪现
    val visibleState = remember(text) { mutableStateOf(visible) }

    // 当文本改变且处于可见状态时，启动计时器，到时后隐藏
    if (visibleState.value) {
        // Keyed on text and launched only while visible, so the timer runs once per text. After
        // durationMs (2 s by default) it clears the flag; this branch then stops composing and the
        // effect is cancelled. A change of visible alone does not reset the remembered state, so
        // showing the toast again needs a new text value.
        LaunchedEffect(text) {
            delay(durationMs)
            visibleState.value = false
        }
    }

    // 纯可见性控制：只管淡入淡出；定位交给调用侧 modifier
    AnimatedVisibility(
        visible = visibleState.value,
        modifier = modifier,
        enter = fadeIn(animationSpec = tween(80)),
        exit = fadeOut(animationSpec = tween(80)),
    ) {
        // FakeToastText returns content applied to the AnimatedVisibilityScope; the fade lasts 80
        // ms each way.
        FakeToastText(text, 0)(this)
    }
}

/** 相册导入按钮；禁用时图标与文字变暗 */
@Composable
fun GalleryButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) = Column(
    // 把 .clickable 应用到 Column（按钮本体），modifier 中的 alignment/端侧 padding 由调用者控制
    modifier.clickable(enabled = enabled, onClick = { onClick() }),
    horizontalAlignment = Alignment.CenterHorizontally,
) {
    // When disabled, the icon is tinted with 50%-alpha black under DstIn, which keeps its own
    // colours but multiplies its alpha by 0.5, so it draws at half opacity. clickable with enabled
    // false ignores taps.
    image(
        R.drawable.ic_gallery,
        colorFilter = when (enabled) {
            true -> null
            false -> ColorFilter.tint(Color(0x80000000), BlendMode.DstIn)
        },
    )
    Spacer(Modifier.height(6.dp))
    Text(
        text = stringResource(R.string.galleryImport),
        fontSize = 12.sp,
        color = when (enabled) {
            true -> Color.White
            // 50% black composited over white gives an opaque mid grey, matching the dimmed icon.
            false -> Color(0x80000000).compositeOver(Color.White)
        },
    )
}

/**
 * 取景参考线：两条竖线与两条横线，均分预览区域。
 */
@Composable
fun Guides(
    modifier: Modifier = Modifier,
    thickness: Dp = 0.6.dp,
    color: Color = Color(0x99FFFFFF),     // 60% 白
) = Box(modifier = modifier, contentAlignment = Alignment.TopStart) {

    // 两条竖线
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top,
    ) {
        // SpaceEvenly leaves equal gaps before, between and after the two lines. On a 300 px wide
        // area they sit near 100 px and 200 px, splitting it into thirds; the line thickness takes
        // a little from the gaps.
        Box(modifier = Modifier
            .fillMaxHeight()
            .width(thickness)
            .background(color)
        )
        Box(modifier = Modifier
            .fillMaxHeight()
            .width(thickness)
            .background(color)
        )
    }

    // 两条横线
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.Start,
    ) {
        // The same split is applied vertically. The Row and the Column overlap in the Box, so the
        // four lines form a 3 × 3 grid.
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(thickness)
            .background(color)
        )
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(thickness)
            .background(color)
        )
    }

}

// Draws a single HD option: its label and, below it, its resolution as "height x width".
@Composable
fun HDItem(
    modifier: Modifier = Modifier,
    size: Int,
    text: String,
    color: Color = Color(4294046453),
    selected: Boolean,
    selectedColor: Color = Color(872415231),
    cornerRadius: Dp = 8.dp
) {
    // Only the selected item gets a fill and bold text; unselected items stay transparent with
    // normal weight.
    val bgColor = if (selected) selectedColor else Color.Transparent

    val weight = if (selected) FontWeight.Bold else FontWeight.Normal

    Column(
        modifier
            .fillMaxHeight()
            .background(bgColor, RoundedCornerShape(cornerRadius))
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start

    ) {
        Text(text, color = color, fontSize = 14.sp, fontWeight = weight)
        Spacer(Modifier.height(6.dp))
        // sizeFor is called twice with the same argument and the height is printed first. A result
        // with height 1080 and width 1920 prints "1080x1920".
        Text(
            "${HdSize.sizeFor(size).height}x${HdSize.sizeFor(size).width}",
            color = color,
            fontSize = 10.sp,
            fontWeight = weight
        )
    }
}

@Composable
fun HDTipsDialog(modifier: Modifier = Modifier, onClick: () -> Unit = NoOpAction) {
    // Static content: four quality names, each followed by its tip at 60% opacity. Only the button
    // calls onClick, which defaults to NoOpAction.
    Column(
        verticalArrangement = Arrangement.Top,
        modifier = modifier
            .wrapContentHeight()
            .background(color = Color.White, shape = RoundedCornerShape(24.dp))
            .padding(horizontal = 24.dp, vertical = 26.dp)
    ) {
        Text(
            text = stringResource(id = R.string.capture_quality),
            color = colorResource(id = R.color.text1),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(34.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.hd1),
                color = Color.Black,
                fontSize = 14.sp
            )
            Spacer(modifier = Modifier.width(17.dp))
            Text(
                text = stringResource(id = R.string.hd1_tips),
                modifier = Modifier.alpha(0.6f),
                color = colorResource(id = R.color.text1),
                fontSize = 12.sp
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.hd2),
                color = Color.Black,
                fontSize = 14.sp
            )
            Spacer(modifier = Modifier.width(17.dp))
            Text(
                text = stringResource(id = R.string.hd2_tips),
                modifier = Modifier.alpha(0.6f),
                color = colorResource(id = R.color.text1),
                fontSize = 12.sp
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.hd3),
                color = Color.Black,
                fontSize = 14.sp
            )
            Spacer(modifier = Modifier.width(17.dp))
            Text(
                text = stringResource(id = R.string.hd3_tips),
                modifier = Modifier.alpha(0.6f),
                color = colorResource(id = R.color.text1),
                fontSize = 12.sp
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.hd4),
                color = Color.Black,
                fontSize = 14.sp
            )
            Spacer(modifier = Modifier.width(17.dp))
            Text(
                text = stringResource(id = R.string.hd4_tips),
                modifier = Modifier.alpha(0.6f),
                color = colorResource(id = R.color.text1),
                fontSize = 12.sp
            )
        }
        Spacer(modifier = Modifier.height(40.dp))
        // The 196 dp width is applied after the 10 dp horizontal padding, so the button occupies
        // 216 dp while its coloured area stays 196 dp.
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = 10.dp)
                .width(196.dp)
                .height(48.dp)
                .background(color = colorResource(id = R.color.primary), shape = RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(8.dp))
                .clickable {
                    onClick()
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(id = R.string.ok2),
                color = Color.White,
                fontSize = 18.sp
            )
        }
    }
}

@Composable
fun imageThumbs(
    imageKey: Any?,
    modifier: Modifier = Modifier,
    bitmap: Bitmap? = null,
    showThumbnail: Boolean = false,
    badgeCount: Int = 0,
    onThumbnailClick: () -> Unit = {},
    cardSize: Dp = 48.dp,
    onPositioned: ((LayoutCoordinates) -> Unit)? = null
) {
    // With showThumbnail, the tappable bitmap card and optional badge are shown. Without it, an
    // empty 48 dp box takes the slot and still reports its position.
    if (showThumbnail) {
        val density = LocalDensity.current
        // noRippleClickable is the clickableItem import under another name, so this thumbnail and
        // DialogMenuItem use the same click modifier.
        val mWithClick = modifier.noRippleClickable { onThumbnailClick() }
        val scope = DensityAwareScope(density)
        // The callback is remembered, so the same lambda instance is reused unless one of its keys
        // changes. It forwards coordinates only once the measured width reaches cardSize in
        // pixels: at 48 dp and density 3 that is 144 px, so any narrower layout pass is not
        // reported.
        val postioned = mWithClick.onGloballyPositioned(remember(scope, cardSize, onPositioned) {
            { coords: LayoutCoordinates ->
                val cardSizePx = with(density) { cardSize.roundToPx() }
                if (coords.size.width >= cardSizePx) {
                    onPositioned?.invoke(coords)
                }
            }
        })
        ConstraintLayout(modifier = postioned) {
            val (thumb, badge) = createRefs()
            // key(imageKey) gives the Image its identity: a new imageKey discards the old Image
            // node and creates a fresh one instead of updating it in place. With bitmap null
            // nothing is drawn under the thumb reference.
            key(imageKey) {
                if (bitmap != null) {
                    Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .size(cardSize)
                            .constrainAs(thumb) {
                                start.linkTo(parent.start)
                                top.linkTo(parent.top)
                            }
                    )
                }
            }
            // The badge appears only for positive counts, so zero or negative shows none. It is
            // linked to the thumbnail's top and end edges and sits inside that corner.
            if (badgeCount > 0) {
                Text(
                    text = badgeCount.toString(),
                    color = Color.White,
                    fontSize = 10.sp,
                    modifier = Modifier.constrainAs(badge) {
                        top.linkTo(thumb.top)
                        end.linkTo(thumb.end)
                    }
                )
            }
        }
    } else {
        // The placeholder uses a fixed 48 dp rather than cardSize and has no click. It forwards
        // every position report without the width check.
        Box(modifier = modifier.size(48.dp).onGloballyPositioned { coords -> onPositioned?.invoke(coords) })
    }
}

@Composable
fun modifyHeight(
    modifier: Modifier = Modifier,
    height: Float = 0f,
    variant: Int = 0,
    onClick: () -> Unit = {}
) {
    // The click modifier comes first, so the tap area covers the translucent background and the 8
    // dp padding.
    val baseModifier = modifier.noRippleClickable { onClick() }
        .wrapContentWidth()
        .wrapContentHeight()
        .background(Color(0x44FFFFFF), RoundedCornerShape(6.dp))
        .padding(8.dp)

    Box(modifier = baseModifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Only variant 1 hides the number and only variant 2 adds the edit icon; 0 and every
            // other value show the label with the height.
            when (variant) {
                2 -> {
                    // Show edit icon
                    val fullText = stringResource(R.string.modifyHeightBtn) + height + "m"
                    Text(text = fullText, color = Color.White, fontSize = 12.sp)
                    Spacer(Modifier.size(4.dp))
                    image(resId = R.drawable.ic_dist_edit)
                }
                1 -> {
                    // Show just the label followed by a dash
                    Text(text = stringResource(R.string.modifyHeightBtn) + "-", color = Color.White, fontSize = 12.sp)
                }
                else -> {
                    // Show full text, no edit icon
                    val fullText = stringResource(R.string.modifyHeightBtn) + height + "m"
                    Text(text = fullText, color = Color.White, fontSize = 12.sp)
                }
            }
        }
    }
}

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
    // iconBox = 24 + 8 × 2 = 40 dp, so each tappable icon is a 40 dp square with its 24 dp glyph
    // inset by the padding.
    val iconBox = iconSize + padding * 2
    // At the default spacing of 20 dp, gap is 4 dp, so neighbouring glyphs are 8 + 4 + 8 = 20 dp
    // apart. The gap stays non-negative only while spacing is at least 16 dp.
    val gap = spacing - padding * 2

    val tintPrimary = colorResource(R.color.primary)
    // Only the auto and on modes have their own icons; FLASH_MODE_OFF and any other value show the
    // off icon.
    val flashIcon = when (flashMode) {
        ImageCapture.FLASH_MODE_AUTO -> R.drawable.ic_flash_auto
        ImageCapture.FLASH_MODE_ON -> R.drawable.ic_flash_on
        else -> R.drawable.ic_flash_off
    }
    // A null filter keeps the icon's own colours, while the active state tints it with the primary
    // colour; the HD tint below works the same way.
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
            // In distance-info mode the bar holds only the info icon, pushed to the end by the
            // weighted spacer. Back, capture mode, flash, guides and HD are not composed, and
            // their flags are ignored.
            if (showDistInfo) {
                Spacer(Modifier.weight(1f))
                image(
                    R.drawable.ic_dist_info,
                    modifier = Modifier.clickable(onClick = onDistInfo),
                )
            } else {
                // When showBack is false nothing precedes the spacer, so the remaining controls
                // stay right-aligned.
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
                Spacer(Modifier.weight(1f))
                // width / 2 is integer division before the Float addition: a chip at x 120.5 px
                // with width 101 px reports 120.5 + 50 = 170.5, truncated to 170.
                if (showCaptureMode) {
                    // The position callback sits before the inner padding, so it reports the
                    // whole chip's horizontal centre, truncated to whole pixels.
                    Row(
                        modifier = ComposeHelpers.roundedBackground(14f, Modifier.wrapContentSize().height(28.dp), Color(0xFF202020))
                            .clickable(onClick = onCaptureMode)
                            // reports the chip's horizontal centre in the root: the capture menu centres on it
                            .onGloballyPositioned { onPositioned((it.positionInRoot().x + it.size.width / 2).toInt()) }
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
                    Spacer(Modifier.width(12.dp))
                }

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
                // One extra dp of padding on each side shrinks the HD glyph to 22 dp inside the
                // same 40 dp box.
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
    // progress is a fraction of the available height: 0 centres the 100 dp glow on the top edge
    // and 1 on the bottom edge, so at either end half the band lies outside.
    BoxWithConstraints(
        Modifier
            .fillMaxSize()
    ) {
        val heightPx = constraints.maxHeight
        // With a maximum height of 2000 px and progress 0.25, y = 500. At density 3 the band is
        // 300 px tall, so its top is placed at 500 − 150 = 350.
        val y = heightPx * progress
        val h = 100
        val hPx = with(LocalDensity.current) { h.dp.toPx() }
        // The gradient spans exactly the band's height, transparent at both edges and nearly
        // opaque in the middle, so the brightest line falls at y.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(h.dp) // height of glow
                .absoluteOffset { IntOffset(0, (y-hPx/2).toInt()) }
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
                        endY = hPx
                    )
                )
        )
    }
}

@Composable
fun BoxScope.cornerOverlay(boxFractions: Rect, color: Color, strokePx: Float, lenPx: Float) {
    Canvas(Modifier.fillMaxSize()) {
        // boxFractions are fractions of the canvas, not pixels. On a 1000 × 2000 px canvas, a rect
        // of 0.1, 0.2, 0.9, 0.8 gives l = 100, t = 400, r = 900, b = 1600.
        val l = size.width * boxFractions.left
        val t = size.height * boxFractions.top
        val r = size.width * boxFractions.right
        val b = size.height * boxFractions.bottom

        // lenPx is not clamped: once it exceeds half the box's width or height, lines from
        // opposite corners overlap.
        val len = lenPx
        val stroke = strokePx

        // Each corner gets two lines of lenPx running inward along its edges; in the example the
        // top-left pair ends at (100 + len, 400) and (100, 400 + len). Strokes are centred on the
        // line, so half of strokePx falls outside the box.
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

}
