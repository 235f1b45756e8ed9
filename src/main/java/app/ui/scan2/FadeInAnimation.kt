/*
 * Fades an alpha value to 1 over 500 ms and runs an ExpandAnimationUpdate on every animation
 * frame. That update gets the same page state, id sets, density, bitmap, offsets, size and Dp
 * holders this class is given. This class does no frame work of its own and only passes those
 * values through. It runs as a suspend lambda and ignores the CoroutineScope it receives. It
 * returns when the animation ends and stops early if the coroutine is cancelled.
 */
package app.ui.scan2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import android.graphics.Bitmap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.unit.Density
import app.compose.SnapshotStateSet
import java.util.UUID

internal class FadeInAnimation(
    private val alpha: Animatable<Float, AnimationVector1D>,
    private val host: ScanPageState,
    private val snapshots: SnapshotStateSet<UUID>,
    private val uuid: UUID,
    private val items: SnapshotStateSet<UUID>,
    private val density: Density,
    private val selected: State<Bitmap?>,
    private val visible: State<Offset>,
    private val progress: State<Offset>,
    private val offset: MutableState<Dp>,
    private val pressed: MutableState<Dp>,
    private val hovered: State<IntSize>,
    private val enabled: MutableState<Dp>,
    private val expanded: MutableState<Dp>,
    private val dragging: MutableState<Dp>,
    private val error: MutableState<Dp>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // One update object is built per run and reused for every frame, so any state it keeps
        // lasts for the whole fade.
        val update = ExpandAnimationUpdate(
            host, snapshots, uuid, items, density,
            selected, visible, progress, offset, pressed,
            hovered, enabled, expanded, dragging, error
        )
        alpha.animateTo(targetValue = 1f, animationSpec = tween(500), block = update)
    }
}
