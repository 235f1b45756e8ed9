/*
 * Builds the image markup editing screen in Compose: a brush pane, a color pane, a slider, a page
 * that hosts a `TextAnnotationView`, a single-page pager and a text color bar that moves up with
 * the keyboard. State flows one way. Parameters are pushed into the wrapped Android views through
 * `LaunchedEffect` blocks or the `AndroidView` update lambda, and user actions come back only
 * through the callback parameters. `MarkViewController` owns the hosted annotation view across
 * recompositions. `Slider` reaches its `SliderView` through a `Ref` that its factory fills in.
 */
package app.compose.widget

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import app.compose.DensityAwareScope
import app.compose.PagerState
import app.compose.getValue
import app.compose2.AppCompositionLocals.LocalActivity
import app.compose2.ToolColors
import app.widget.doodle.TextAnnotationView
import com.davemorrissey.labs.subscaleview.ImageSource
import app.widget.doodle.DoodleSteps
import app.widget.doodle.ToolMode
import app.widget.slider.SliderView

import com.norvetor.scanner.R

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Composable
fun BrushPane(
    brushSize: Float,
    colors: List<Color>,
    modifier: Modifier = Modifier,
    currentColor: Color = Color.Transparent,
    minSize: Float = 1f,
    maxSize: Float = 16f,
    onColorChange: (Color) -> Unit = {},
    onSizeChange: (Float) -> Unit = {},
    onSizeChangeStart: (() -> Unit)? = null,
    onSizeChangeEnd: (() -> Unit)? = null,
) {
    // Fails with `IllegalArgumentException` when the caller passes a size outside
    // `minSize..maxSize`, so callers must clamp first; with the defaults, a size of 20 would
    // throw.
    require(brushSize in minSize..maxSize)
    val scope = rememberCoroutineScope()
    // Holds the coroutine that reports the end of a drag. A new drag cancels it, so a pending end
    // report that has not yet run is dropped rather than arriving after the new start.
    val sizeEndJob = remember { mutableStateOf<Job?>(null) }
    Column(
        modifier = modifier.background(ToolColors.ColorWhite),
        verticalArrangement = Arrangement.Top,
    ) {
        // Thin top divider, 0.5dp high, with 27.5dp of space below it before the color row.
        Box(
            modifier = Modifier
                .padding(bottom = 27.5.dp)
                .fillMaxWidth()
                .height(0.5.dp)
                .background(Color(0xFFF0F0F0)),
        )
        // - Color Select
        ColorPane(
            colors = colors,
            currentColor = currentColor,
            onColorSelect = onColorChange,
        )
        Spacer(modifier = Modifier.height(36.dp))
        // - Brush Size Select
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.size),
                color = ToolColors.ColorIndigo,
                fontSize = 14.sp,
            )
            // The pane keeps no size of its own. Each slider move goes out through `onSizeChange`,
            // and the caller must pass the new value back as `brushSize` for the label and slider
            // to follow.
            Slider(
                value = brushSize,
                modifier = Modifier.weight(1f),
                min = minSize,
                max = maxSize,
                onCurrentChange = { onSizeChange(it) },
                onChangeStart = {
                    sizeEndJob.value?.cancel()
                    onSizeChangeStart?.invoke()
                },
                onChangeEnd = {
                    sizeEndJob.value = scope.launch { onSizeChangeEnd?.invoke() }
                },
            )
            // Half of the brush size, rounded down to a step of 0.5
            val sizeString = (brushSize / 2).let { size ->
                size.toInt().toFloat().let { i ->
                    if (size - i < 0.5) i else i + 0.5f
                }.toString() + "pt"
            }
            // Worked values for the label: 7 → 3.5 → "3.5pt"; 5.6 → 2.8 → whole part 2, remainder
            // 0.8 ≥ 0.5 → "2.5pt"; 2 → "1.0pt".
            Text(text = sizeString, color = ToolColors.ColorIndigo, fontSize = 14.sp)
        }
        Spacer(modifier = Modifier.height(30.dp))
    }
}

/**
 * Row made of a "color" label, a 1dp vertical divider and a horizontally scrolling list of
 * swatches that fills the remaining width.
 */
@Composable
fun ColorPane(
    colors: List<Color>,
    modifier: Modifier = Modifier,
    currentColor: Color = Color.Transparent,
    onColorSelect: (Color) -> Unit = {},
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.color),
            color = ToolColors.ColorIndigo,
            fontSize = 14.sp,
        )
        Box(
            modifier = Modifier
                .padding(start = 12.dp)
                .width(1.dp)
                .height(12.dp)
                .background(Color(0xFFD9D9D9)),
        )
        LazyRow(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(start = 14.dp, end = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            // `ColorRowContent` returns a function over the lazy list scope, and calling it with
            // `this` adds the swatch items to this `LazyRow`.
            ColorRowContent(colors, currentColor, onColorSelect, 0)(this)
        }
    }
}

/**
 * Hosts a `TextAnnotationView` whose creation and release are delegated to `controller`. Image and
 * history records are pushed through effects, while mode, brush, colors and callbacks are pushed
 * through the update lambda.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun Mark(
    image: ImageSource,
    modifier: Modifier = Modifier,
    controller: MarkViewController = remember { MarkViewController() },
    doodleControlType: Int = 0,
    doodleBrushSizePx: Float = 0f,
    doodleColor: Color = Color.White,
    backgroundColor: Color = Color.White,
    historyRecord: DoodleSteps? = null,
    undoneRecord: DoodleSteps? = null,
    onMultiClick: (() -> Unit)? = null,
    onOutputDoodle: () -> Unit = {},
    onHistoryDiff: () -> Unit = {},
) {
    // Both effects include `controller.view` in their keys, so the image and records are pushed
    // again when the controller reports a different view, not only when the inputs change.
    LaunchedEffect(controller.view, image) { controller.setImage(image) }
    LaunchedEffect(controller.view, historyRecord, undoneRecord) {
        controller.setRecordUnion(historyRecord, undoneRecord)
    }
    Box(
        modifier = modifier
    ) {
        val density = LocalDensity.current
        // `pointerInteropFilter` hands each raw `MotionEvent` to the controller. The view is built
        // by the controller in the factory and detached from it when the `AndroidView` is
        // released.
        AndroidView(
            modifier = Modifier.fillMaxSize()
                .pointerInteropFilter(onTouchEvent = controller::onTouchEvent),
            factory = { controller.createView(it) },
            onRelease = { controller.detachView() },
            update = remember(
                ToolMode(doodleControlType),
                DensityAwareScope(density),
                doodleBrushSizePx,
                doodleColor,
                backgroundColor,
                onMultiClick,
                onOutputDoodle,
                onHistoryDiff,
            ) {
                { view: TextAnnotationView ->
                    val mode = ToolMode(doodleControlType)
                    // The update lambda is rebuilt only when one of the remember keys changes. It
                    // converts both colors to ARGB ints through a `DensityAwareScope` for the
                    // current density.
                    val scope = DensityAwareScope(density)
                    val doodleColorInt = scope.toArgb(doodleColor)
                    val doodleTextColorInt = scope.toArgb(backgroundColor)
                    // `backgroundColor` is passed as the text color. The action UI is turned off
                    // only for `ToolMode(2)`.
                    view.update(
                        mode,
                        doodleBrushSizePx,
                        doodleColorInt,
                        doodleTextColorInt,
                        onDoodleOutput = onOutputDoodle,
                        onMultiClick = onMultiClick,
                        withActionUi = mode != ToolMode(2),
                        onHistoryDiff = onHistoryDiff
                    )
                }
            },
        )
    }
}

/**
 * Shows just the current page of `pagerState` in one `Mark`, placed inside margins. Page callbacks
 * are narrowed to a page-index form.
 */
@Composable
fun MarkPager(
    pages: List<ImageSource>,
    modifier: Modifier = Modifier,
    pagerState: PagerState = remember { PagerState(0) { pages.size } },
    doodleControlType: Int = 0,
    doodleBrushSizePx: Float = 0f,
    doodleColor: Color = Color.White,
    backgroundColor: Color = Color.White,
    pageOffsetY: Dp = 0.dp,
    scrollEnabled: Boolean = true,
    pageSpacing: Dp = 60.dp,
    pagePadding: Dp = 100.dp,
    edgePadding: Dp = 20.dp,
    pageSnapping: Boolean = true,
    onMultiClick: ((Int) -> Unit)? = null,
    onOutputDoodle: ((Int) -> Unit)? = null,
    onHistoryDiff: ((Int) -> Unit)? = null,
) {
    // With no pages, nothing is drawn and none of the effects below start.
    if (pages.isEmpty()) {
        return
    }
    // Starts at -1 and is remembered again with a fresh -1 whenever the number of pages changes.
    val templateKeyProvider = remember(pages.size) {
        mutableIntStateOf(-1)
    }
    // Mirrors the pager's page count while it matches `pages.size`, otherwise -1; for example, 3
    // pages and a count of 3 give 3, and a count of 4 gives -1.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.pageCount }.collect { size ->
            // - Update template key
            templateKeyProvider.intValue = if (size == pages.size) size else -1
        }
    }
    // Any current-page change, including the first value `snapshotFlow` emits, resets the key to
    // -1.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect {
            templateKeyProvider.intValue = -1
        }
    }
    Box(
        modifier = modifier
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .offset(y = pageOffsetY)
        ) {
            val content = createRef()
            // Keeps the index valid when the pager is ahead of a shorter list: page 5 with 3 pages
            // shows index 2.
            val page = pagerState.currentPage.coerceAtMost(pages.lastIndex)
            // The callbacks capture `page`, so they report the page shown in this composition.
            Mark(
                image = pages[page],
                modifier = Modifier.constrainAs(content) {
                    // The page fills what is left after the margins. With the defaults, that is
                    // 60dp from the top, 100dp from the bottom and 20dp from each side.
                    top.linkTo(parent.top, margin = pageSpacing)
                    bottom.linkTo(parent.bottom, margin = pagePadding)
                    start.linkTo(parent.start, margin = edgePadding)
                    end.linkTo(parent.end, margin = edgePadding)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
                doodleControlType = doodleControlType,
                doodleBrushSizePx = doodleBrushSizePx,
                doodleColor = doodleColor,
                backgroundColor = backgroundColor,
                onMultiClick = onMultiClick?.let { callback -> { callback(page) } },
                onOutputDoodle = { onOutputDoodle?.invoke(page) },
                onHistoryDiff = { onHistoryDiff?.invoke(page) },
            )
        }
    }
}

/**
 * Compose wrapper around `SliderView` that pushes the range and value into it and reports drags
 * through the given callbacks.
 */
@Composable
fun Slider(
    value: Float,
    modifier: Modifier = Modifier,
    min: Float = 1f,
    max: Float = 16f,
    onCurrentChange: (Float) -> Unit = {},
    onChangeStart: (() -> Unit)? = null,
    onChangeEnd: (() -> Unit)? = null,
) {
    Box(
        modifier = modifier
    ) {
        // Filled by the factory once the `SliderView` exists, and read through the delegated
        // `slider` property.
        val sliderBridge = remember { Ref<SliderView>() }
        val slider by sliderBridge
        // `slider` is null until the factory runs, and `?.` skips the call then. Because `slider`
        // is a key, the call is repeated on a later composition that sees the view.
        LaunchedEffect(min, max, slider) { slider?.setRange(min, max) }
        LaunchedEffect(value, slider) { slider?.seekTo(value) }
        val density = LocalDensity.current
        // The callbacks are given to `SliderView` only when it is created. There is no update
        // block, so lambdas passed in later recompositions are not forwarded.
        AndroidView(
            factory = { SliderView(it, density, onCurrentChange, onChangeStart, onChangeEnd).also { v -> sliderBridge.value = v } },
            modifier = Modifier.height(16.dp)
        )
    }
}

/**
 * Bottom color bar for text that adds the keyboard height to its bottom padding, animated, so the
 * swatches stay above the keyboard.
 */
@Composable
fun TextColorPane(
    colors: List<Color>,
    modifier: Modifier = Modifier,
    visible: Boolean = false,
    currentColor: Color = Color.Transparent,
    extraBottomSpace: Dp = 0.dp,
    onColorSelected: (Color) -> Unit = {},
) {
    // Seeded once from `extraBottomSpace`. After that, only the insets listener changes it.
    val extraBottomSpaceState = remember { mutableStateOf(extraBottomSpace) }
    // Animates the bottom padding toward the latest target instead of jumping.
    val animatedSpace = animateDpAsState(extraBottomSpaceState.value, label = "bottomSpace")
    val activity = LocalActivity.current
    if (activity != null) {
        val density = LocalDensity.current
        // Installs the insets listener once per composition lifetime, returns the insets
        // unchanged, and clears the listener on dispose.
        DisposableEffect(Unit) {
            val decorView = activity.window.decorView
            ViewCompat.setOnApplyWindowInsetsListener(decorView) { _, insets ->
                val bottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                // Example: a keyboard 840px tall at density 2.625 gives 320dp, plus
                // `extraBottomSpace` 0 gives 320dp of padding. `extraBottomSpace` here is the
                // value captured when the effect started.
                extraBottomSpaceState.value = extraBottomSpace + with(density) { bottom.toDp() }
                insets
            }
            onDispose { ViewCompat.setOnApplyWindowInsetsListener(decorView, null) }
        }
        // Each time the bar becomes visible, an insets pass is requested so the listener runs with
        // the current keyboard height.
        LaunchedEffect(visible) {
            if (visible) ViewCompat.requestApplyInsets(activity.window.decorView)
        }
    }
    // When hidden, nothing is drawn, but the listener stays installed and keeps updating the
    // space.
    if (visible) {
        Box(
            modifier = modifier
                .background(ToolColors.ColorWhite)
                .padding(bottom = animatedSpace.value)
                .height(56.dp)
                .fillMaxWidth()
                .drawBehind {
                    // Draws a 1px light line along the top edge as a separator.
                    drawLine(
                        Color(0xFFF0F0F0),
                        start = Offset(x = 0f, y = 0.0f),
                        end = Offset(x = size.width, y = 0.0f),
                        strokeWidth = 1.0f
                    )
                },
            contentAlignment = Alignment.Center
        ) {
            // Reuses the same `ColorPane` row that `BrushPane` shows, with the selected color
            // highlighted.
            ColorPane(colors, currentColor = currentColor, onColorSelect = onColorSelected)
        }
    }
}
