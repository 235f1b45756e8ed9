package app.compose.widget

// Compose.kt's BrushSize, waiting for BrushSizeView (the brush preview view), which exists nowhere
// and nothing on the mark screen's path calls. This file is a holding place on the not-yet-built list.

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun BrushSize(
    modifier: Modifier = Modifier,
    doodling: Boolean = true,
    doodleColor: Color = Color(0xFF3A3E42),
    doodleBrushSizePx: Float = 4f,
) {
    // Set by the view factory so the effects below can reach the view. A null value means no view
    // exists yet, and the calls are skipped.
    val bridge = remember { Ref<BrushSizeView>() }
    // Keyed on the view as well as the color, so the color is applied again when another view gets
    // bound.
    LaunchedEffect(doodleColor, bridge.value) { bridge.value?.setColor(doodleColor) }
    val density = LocalDensity.current
    LaunchedEffect(doodleBrushSizePx, bridge.value) { bridge.value?.setSize(doodleBrushSizePx, density) }
    Box(modifier = modifier
        .size(112.dp)
        .pointerInteropFilter {
            // Always returns false, so this filter never consumes a touch.
            false
        }) {
        AndroidView(
            factory = { BrushSizeView(it).also { v -> bridge.value = v } },
            update = { it.enableDoodle(doodling) }
        )
    }
}

