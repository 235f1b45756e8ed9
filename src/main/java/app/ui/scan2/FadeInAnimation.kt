package app.ui.scan2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import app.compose.SnapshotStateSet
import java.util.UUID

class FadeInAnimation(
    private val alpha: Animatable<Float, AnimationVector1D>,
    private val host: CameraState,
    private val snapshots: SnapshotStateSet,
    private val uuid: UUID,
    private val items: SnapshotStateSet,
    private val density: Density,
    private val selected: MutableState<Any?>,
    private val visible: MutableState<Any?>,
    private val progress: MutableState<Any?>,
    private val offset: MutableState<Any?>,
    private val pressed: MutableState<Any?>,
    private val hovered: MutableState<Any?>,
    private val enabled: MutableState<Any?>,
    private val expanded: MutableState<Any?>,
    private val dragging: MutableState<Any?>,
    private val error: MutableState<Any?>
) {
    /**
     * Suspends until the fade ends; a later animateTo on the same alpha cancels this one.
     */
    suspend fun invoke() {
        val update = ExpandAnimationUpdate(
            host, snapshots, uuid, items, density,
            selected, visible, progress, offset, pressed,
            hovered, enabled, expanded, dragging, error
        )
        // Fades to 1 over 500 ms; the update block runs on every animation frame.
        alpha.animateTo(targetValue = 1f, animationSpec = tween(500), block = update)
    }
}
