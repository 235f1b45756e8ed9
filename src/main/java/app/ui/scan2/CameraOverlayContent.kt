/*
 * Draws a full-screen overlay for an animated-visibility transition: a tinted backdrop that passes
 * touches to a shared handler, with HdTipsDialog centered above it. The dialog's dismiss callback
 * is a setter bound to the shared visibility state, so closing the dialog goes through that state.
 */
package app.ui.scan2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.unit.dp
import app.compose2.BooleanStateSetter
import app.compose2.DispatchLambda2

class CameraOverlayContent(
    private val visibilityState: MutableState<Boolean>
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        // Children of this Box stack in declaration order, so the backdrop lies beneath the dialog
        // layer.
        Box {
            Box(
                Modifier.fillMaxSize().background(Color(0x80000000L))
                    .pointerInteropFilter(onTouchEvent = DispatchLambda2.touchHandler)
            )
            // The insets keep the dialog 20 dp from each side and 40 dp above the bottom edge.
            Box(
                contentAlignment = Alignment.Center,
                propagateMinConstraints = false,
                modifier = Modifier.fillMaxSize().padding(start = 20.dp, end = 20.dp, bottom = 40.dp)
            ) {
                // Keyed on the state object, the setter is reused across recompositions and
                // rebuilt only when a different state instance is passed in.
                val dismissSetter = remember(visibilityState) { BooleanStateSetter(visibilityState, 7) }
                HdTipsDialog(onDismiss = dismissSetter)
            }
        }
    }
}
