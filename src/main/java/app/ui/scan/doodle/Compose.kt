/*
 * Builds the Compose controls for a drawing tool: a brush panel with a color row and a size
 * slider, a brush-size preview, and a color bar that sits above the soft keyboard. The size
 * preview and the slider wrap Android views, created once in AndroidView factories and kept in a
 * Ref so that effects can push new values into them. BrushPane nests ColorPane and Slider and
 * passes their callbacks up to the caller, while TextColorPane reuses ColorPane. Selection state
 * is held by the caller, and a chip is marked as chosen when its color equals selectedColor.
 */
package app.ui.scan.doodle

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.norvetor.scanner.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.compose2.AppCompositionLocals
import app.compose2.ToolColors
import app.ui.scan2.ScreenLambda

// --- BrushPane ---------------------------------------------------------------

@Composable
fun BrushPane(
    value: Float,
    colors: List<Color>,
    modifier: Modifier = Modifier,
    selectedColor: Color = Color.Transparent,
    rangeStart: Float = 1f,
    rangeEnd: Float = 16f,
    onColorSelected: (Color) -> Unit = {},
    onValueChange: (Float) -> Unit = {},
    onStart: (() -> Unit)? = null,
    onStop: (() -> Unit)? = null,
) {
    // A value outside rangeStart..rangeEnd (1..16 by default) throws IllegalArgumentException
    // during composition, so callers must clamp the value before passing it in.
    require(value in rangeStart..rangeEnd)
    val coroutineScope = rememberCoroutineScope()
    // Holds the coroutine launched by the last onStop, so that the next drag can cancel a stop
    // that is still queued before its own onStart runs.
    val stopJob = remember { mutableStateOf<Job?>(null) }
    Column(
        modifier.background(ToolColors.ColorBackground).drawBehind(ScreenLambda.ShadowDrawBehindAlt),
        verticalArrangement = Arrangement.Top
    ) {
        Spacer(Modifier.height(28.dp))
        ColorPane(colors, selectedColor = selectedColor, onColorSelected = onColorSelected)
        Spacer(Modifier.height(36.dp))
        Row(
            modifier = Modifier.fillMaxSize().padding(start = 20.dp, end = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.size),
                color = ToolColors.ColorWhite,
                fontSize = 14.sp
            )
            Spacer(Modifier.width(10.dp))
            Slider(
                value,
                rangeStart = rangeStart,
                rangeEnd = rangeEnd,
                onValueChange = { onValueChange(it) },
                onStart = {
                    stopJob.value?.cancel()
                    onStart?.invoke()
                },
                onStop = { stopJob.value = coroutineScope.launch { onStop?.invoke() } }
            )
            Spacer(Modifier.width(10.dp))
            // Half of the value, rounded down to the nearest 0.5
            val halfValue = value / 2f
            // Worked example: value 5.6 gives half 2.8 and truncated 2.0; the fraction 0.8 is at
            // least 0.5, so the label reads "2.5pt". Value 4.8 gives 2.4, which stays "2.0pt"
            // because Float formatting keeps the ".0".
            val truncated = halfValue.toInt().toFloat()
            val displayText = "${if (halfValue - truncated >= 0.5) truncated + 0.5f else truncated}pt"
            Text(
                text = displayText,
                color = ToolColors.ColorWhite,
                fontSize = 14.sp
            )
        }
    }
}

// --- BrushSize ---------------------------------------------------------------

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun BrushSize(
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    color: Color = Color(0xFF3A3E42),
    size: Float = 4f
) {
    // The Ref is filled by the AndroidView factory below, so on the first pass view.value can
    // still be null and the let blocks skip their calls. Keying the effects on view.value lets a
    // later recomposition apply color and size once the view exists.
    val view = remember { Ref<BrushSizeView>() }
    LaunchedEffect(color, view.value) {
        view.value?.let { it.setColor(color.toArgb()) }
    }
    val density = LocalDensity.current.density
    LaunchedEffect(size, view.value) {
        // The size is multiplied by the display density before it reaches the view, so 4 at
        // density 2.75 becomes 11.
        view.value?.let { it.setSize(size * density) }
    }

    Box(
        modifier.size(112.dp).pointerInteropFilter(onTouchEvent = ScreenLambda.MotionEventNotHandled)
    ) {
        // The update block runs on recomposition, so visibility follows the visible parameter
        // without recreating the view; GONE also removes the view from layout.
        AndroidView(
            factory = { context -> BrushSizeView(context).also { view.value = it } },
            update = { it.visibility = if (visible) View.VISIBLE else View.GONE }
        )
    }
}

// --- ColorPane ---------------------------------------------------------------

@Composable
fun ColorPane(
    colors: List<Color>,
    modifier: Modifier = Modifier,
    selectedColor: Color = Color.Transparent,
    onColorSelected: (Color) -> Unit = {}
) {
    Row(
        modifier.fillMaxWidth().padding(start = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.color),
            color = ToolColors.ColorWhite,
            fontSize = 14.sp
        )
        // Thin vertical divider, 1dp by 12dp, between the label and the color chips.
        Box(Modifier.padding(start = 12.dp).width(1.dp).height(12.dp).background(Color(0xFFDADADA)))
        // The weight gives the scrolling chip row all the width the label and divider leave, so a
        // long color list scrolls instead of pushing the row wider.
        LazyRow(Modifier.weight(1f)) {
            // A chip is marked selected by color equality; with the default Transparent, no chip
            // is marked unless the list itself contains Transparent.
            items(colors) { color ->
                ColorItem(color, color == selectedColor) { onColorSelected(color) }
            }
        }
    }
}

// --- Slider ------------------------------------------------------------------

@Composable
fun Slider(
    value: Float,
    modifier: Modifier = Modifier,
    rangeStart: Float = 1f,
    rangeEnd: Float = 16f,
    onValueChange: (Float) -> Unit = {},
    onStart: (() -> Unit)? = null,
    onStop: (() -> Unit)? = null
) {
    Box(modifier, contentAlignment = Alignment.TopStart) {
        val density = LocalDensity.current.density
        val view = remember { Ref<SliderView>() }

        // Range and value are pushed through separate effects, so a value change alone does not
        // reset the range and a range change alone does not resend the value.
        LaunchedEffect(rangeStart, rangeEnd, view.value) {
            view.value?.let { it.setRange(rangeStart, rangeEnd) }
        }
        LaunchedEffect(value, view.value) {
            view.value?.let { it.setValue(value) }
        }

        AndroidView(
            factory = { context ->
                SliderView(context, density).also {
                    // The callbacks are wired once when the view is created.
                    it.onValueChange = onValueChange
                    it.onStart = onStart
                    it.onStop = onStop
                    view.value = it
                }
            }
        )
    }
}

// --- TextColorPane -----------------------------------------------------------

@Composable
fun TextColorPane(
    colors: List<Color>,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    selectedColor: Color = Color.Transparent,
    onColorSelected: (Color) -> Unit = {}
) {
    // Stays at 0.dp when there is no activity, so the bar then gets no bottom padding.
    val keyboardHeight = remember { mutableStateOf(0.dp) }
    val activity = AppCompositionLocals.LocalActivity.current
    if (activity != null) {
        val density = LocalDensity.current
        // Tracks the soft keyboard height from the visible window frame
        DisposableEffect(Unit) {
            val rootView = activity.window.decorView
            // Each global layout recomputes the gap between the root view's bottom and the visible
            // frame. With a 2400px root and a visible bottom at 1500px, the gap is 900px,
            // converted to dp; with the keyboard closed the two are equal and the height is 0.
            val listener = ViewTreeObserver.OnGlobalLayoutListener {
                val visibleFrame = Rect()
                rootView.getWindowVisibleDisplayFrame(visibleFrame)
                keyboardHeight.value = with(density) { (rootView.height - visibleFrame.bottom).toDp() }
            }
            rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)
            // The listener is added once (Unit key) and removed on dispose, so it does not outlive
            // this composable or keep updating dropped state.
            onDispose { rootView.viewTreeObserver.removeOnGlobalLayoutListener(listener) }
        }
        // Switches the window's soft-input mode between two values whenever enabled changes.
        LaunchedEffect(enabled) { activity.window.setSoftInputMode(if (enabled) 48 else 32) }
    }
    if (enabled) {
        // The bottom padding equal to the keyboard height lifts the 56dp bar so it rests directly
        // above the keyboard.
        Box(
            modifier.padding(bottom = keyboardHeight.value).height(56.dp).fillMaxWidth().background(ToolColors.ColorBackground).drawBehind(ScreenLambda.DrawBehindPlain),
            contentAlignment = Alignment.Center
        ) {
            ColorPane(colors, selectedColor = selectedColor, onColorSelected = onColorSelected)
        }
    }
}
