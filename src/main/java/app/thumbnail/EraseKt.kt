/*
 * Hosts an Android view inside Compose and ties its image, view factory, touch input and updates
 * to one shared EraseState. The image is loaded into that state in a coroutine keyed on the image
 * and the state's view reference. The same handler class serves both touch events and view
 * updates, told apart by its second argument.
 */
package app.thumbnail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.viewinterop.AndroidView
import app.image.BitmapWrapper

/**
 * The opt-in is needed because pointerInteropFilter, which passes raw MotionEvents to the touch
 * handler, is marked experimental.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun Erase(
    image: BitmapWrapper,
    modifier: Modifier = Modifier,
    state: EraseState = remember { EraseState(null, 10f) },
) {
    // restarts whenever the image or the attached view changes
    LaunchedEffect(image, state.viewRef.value) {
        loadImage(state, image)
    }
    // Density is read during composition because the view factory runs outside it; keying the
    // remembered factory on density rebuilds it when density changes.
    val density = LocalDensity.current.density
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Each callback is remembered against state, so recompositions reuse the same instances.
        AndroidView(
            factory = remember(state, density) { PenViewFactory(state, density) },
            modifier = Modifier
                .fillMaxSize()
                .clipToBounds()
                .pointerInteropFilter(
                    onTouchEvent = remember(state) { EraseTouchHandler(state, 0) }
                ),
            update = remember(state) { EraseTouchHandler(state, 1) },
        )
    }
}
