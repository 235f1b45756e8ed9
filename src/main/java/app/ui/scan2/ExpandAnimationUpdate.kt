/*
 * Per-frame update for an animation that shrinks an item from its container size into a 48.dp
 * circle. Each call reads the progress from 0 to 1 and interpolates position, size, padding and
 * corner radius linearly into the MutableState fields. When progress reaches 1, the start bitmap
 * becomes the owner's result bitmap. The item then leaves the selected set when showThumbs is on,
 * or otherwise joins the pending set.
 */
package app.ui.scan2

import android.graphics.Bitmap
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.compose.DensityAwareScope
import app.compose.SnapshotStateSet
import java.util.UUID

internal class ExpandAnimationUpdate(
    val owner: ScanPageState,
    val selected: SnapshotStateSet<UUID>,
    val itemId: UUID,
    val pending: SnapshotStateSet<UUID>,
    val density: Density,
    val startBitmap: State<Bitmap?>,
    val startOffset: State<Offset>,
    val endOffset: State<Offset>,
    val offsetXDp: MutableState<Dp>,
    val offsetYDp: MutableState<Dp>,
    val containerSize: State<IntSize>,
    val widthDp: MutableState<Dp>,
    val heightDp: MutableState<Dp>,
    val paddingDp: MutableState<Dp>,
    val cornerRadius: MutableState<Dp>,
) : Function1<Animatable<Float, AnimationVector1D>, Unit> {
    override fun invoke(animation: Animatable<Float, AnimationVector1D>) {
        // The equality check below matches only a final value of exactly 1f, and the interpolation
        // still runs on that frame.
        val progress = animation.value

        // 当动画完成时
        if (progress == 1f) {
            owner.resultBitmap.value = startBitmap.value
            if (owner.showThumbs) {
                selected.remove(itemId)
            } else {
                pending.add(itemId)
            }
        }

        // 使用进度值插值计算动画参数
        offsetXDp.value = DensityAwareScope(density).toDp(startOffset.value.x * (1 - progress) + endOffset.value.x * progress)
        offsetYDp.value = DensityAwareScope(density).toDp(startOffset.value.y * (1 - progress) + endOffset.value.y * progress)

        // 尺寸由容器大小逐渐过渡到48.dp
        widthDp.value = DensityAwareScope(density).toDp(containerSize.value.width).times(
            1 - progress
        ) + 48.dp.times(progress)
        // At progress 1 the size is 48.dp and the corner radius is 24.dp, which is half the size,
        // so the box ends as a circle.
        heightDp.value = DensityAwareScope(density).toDp(containerSize.value.height).times(
            1 - progress
        ) + 48.dp.times(progress)

        // padding逐渐减少为0
        paddingDp.value = 4.dp.times(1 - progress)
        cornerRadius.value = 24.dp.times(progress)
    }
}
