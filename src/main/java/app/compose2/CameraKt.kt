/*
 * Shows a CameraX preview inside Compose and supplies a round capture button. CameraX wraps a
 * PreviewView in an AndroidView and drives it through three effects: a one-time setup keyed on the
 * activity, a disposable effect that unbinds and rebinds the state's controller as the lifecycle
 * owner, loading or visibility change, and a launched effect that runs PreviewControllerBinder
 * again whenever the preview view or state.boundControllerValue changes. CaptureButton draws two
 * centred circles and shrinks the inner one while it is pressed.
 */
package app.compose2

import android.view.View
import androidx.activity.ComponentActivity
import androidx.camera.view.PreviewView
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope

@Composable
fun CameraX(
    modifier: Modifier = Modifier,
    state: CameraPreviewState = remember { CameraPreviewState(0, null) },
) {
    // The cast throws unless the activity supplied through AppCompositionLocals is a
    // ComponentActivity.
    val activity = AppCompositionLocals.localActivity.current as ComponentActivity
    val lifecycleOwner = LocalLifecycleOwner.current

    // The view is held twice. The Ref lets the binder read the current view without causing
    // recomposition. The state copy below serves as an effect key, so creating or releasing the
    // view restarts the binder.
    val previewViewRef = remember { Ref<View>() }
    var previewView by remember { mutableStateOf<View?>(null) }

    // Keyed only on the activity, so setupCamera runs once per activity instance and is cancelled
    // if the activity changes.
    LaunchedEffect(activity) { setupCamera(state, activity, null) }

    // Any key change first disposes the previous run, which unbinds the controller, and then runs
    // again. For example, visible turning false leaves the controller unbound.
    DisposableEffect(lifecycleOwner, state.loading.value, state.visible.value) {
        CameraPreviewLifecycle(state, lifecycleOwner)
    }

    // Restarts when the PreviewView is created or released, or when state.boundControllerValue
    // changes.
    LaunchedEffect(previewView, state.boundControllerValue, block = PreviewControllerBinder(previewViewRef, state, null) as suspend CoroutineScope.() -> Unit)

    Box(modifier = modifier) {
        // The factory stores the new PreviewView in both holders and onRelease clears both, so the
        // binder's key and its Ref follow the AndroidView's lifetime.
        AndroidView(
            factory = { context ->
                PreviewView(context).also { previewViewRef.value = it; previewView = it }
            },
            modifier = Modifier
                .fillMaxSize()
                .clipToBounds(),
            onRelease = { previewViewRef.value = null; previewView = null },
        )
    }
}

/**
 * Binds the controller to the lifecycle while the preview is visible, recording it as the bound one;
 * leaving the effect unbinds it.
 */
private fun DisposableEffectScope.CameraPreviewLifecycle(
    state: CameraPreviewState,
    owner: LifecycleOwner,
): DisposableEffectResult {
    val controller = state.cameraController
    // With no controller nothing is bound, but the disposer returned below is still registered.
    if (controller != null) {
        // Unbinds first, ignoring any exception, so a controller left bound by an earlier run is
        // cleared before binding again.
        runCatching { controller.unbind() }
        if (state.visible.value) {
            controller.bindToLifecycle(owner)
            // Recorded only after bindToLifecycle returns; if binding throws, boundController
            // keeps its old value.
            state.boundController.value = controller
        }
    }
    // Reads state.cameraController when disposal happens, so it unbinds the controller held at
    // that moment, which may differ from the one bound above.
    return onDispose { state.cameraController?.unbind() }
}

@Composable
fun CaptureButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    size: Dp = 58.dp,
    ringWidth: Dp = 5.dp
) {
    // With the defaults, 58dp plus two 5dp ring widths gives 68dp, leaving 5dp of ring on each
    // side of the inner circle at rest.
    val outerSize: Dp = size + (ringWidth * 2)
    // Target size while pressed: 58dp times 0.75 is 43.5dp, which widens the visible ring to
    // 12.25dp per side.
    val innerSize: Dp = size * .75f

    // Shared with clickable below, so its press events feed isPressed and the size transition.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    val transition = updateTransition(isPressed, label = "CaptureButton")
    val animSize by transition.animateDp(
        transitionSpec = { CaptureButtonSpec(this) },
        label = "AnimSize"
    ) { pressed ->
        if (pressed) innerSize else size
    }

    val outerRingColorEnabled: Color = Color(0x33ffffff)
    // Each disabled colour is derived by compositing another colour over the enabled one, so it
    // follows any change to the enabled colour.
    val outerRingColorDisabled: Color = Color(0x80000000).compositeOver(outerRingColorEnabled)
    val innerColorEnabled: Color = Color.White
    val innerColorDisabled: Color = Color(0x80000000).compositeOver(innerColorEnabled)
    // This Box has no size of its own, so its clickable area is its largest child, normally the
    // outerSize ring, plus whatever the caller's modifier adds. Because indication is null, the
    // size animation is the only press feedback.
    Box(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            onClick = onClick
        ),
    ) {
        Box(
            modifier = Modifier
                .background(
                    color = if (enabled) outerRingColorEnabled else outerRingColorDisabled,
                    shape = CircleShape,
                )
                .size(outerSize)
                .align(Alignment.Center)
        )
        // Drawn after the ring, so it sits on top; it is the only layer whose size animates.
        Box(
            modifier = Modifier
                .background(
                    color = if (enabled) innerColorEnabled else innerColorDisabled,
                    shape = CircleShape,
                )
                .size(animSize)
                .align(Alignment.Center)
        )
    }
}
