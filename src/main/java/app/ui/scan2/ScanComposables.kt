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
import modifiers.clickableItem
import widgets.ResourceImage

@Composable
fun CaptureProgress(
    progress: Float,
    modifier: Modifier = Modifier,
    size: Dp = 58.dp,
    strokeWidth: Dp = 5.dp,
    color: Color = colorResource(R.color.orange2)
) {
    val progressColor = color
    // The canvas adds one stroke width on each side of the ring; the defaults give 58 + 2 × 5 =
    // 68dp.
    val canvasSize = size + (strokeWidth * 2)
    Canvas(
        modifier = modifier.size(canvasSize)
    ) {
        // The arc starts at 12 o'clock and runs clockwise: progress 0.25 sweeps 90°, and 1 sweeps
        // a full ring. Progress is not clamped.
        drawArc(
            color = progressColor,
            startAngle = -90f,
            sweepAngle = 360f * progress,
            useCenter = false,
            style = Stroke(
                width = strokeWidth.toPx(),
                cap = StrokeCap.Round
            ),
            size = Size(
                width = this.size.minDimension,
                height = this.size.minDimension
            ),
            topLeft = Offset(strokeWidth.toPx(), strokeWidth.toPx())
        )
    }
}

@Composable
fun TopActionMenu(
    showMenu: Boolean,
    menuIcon: Int,
    menuOnClick: (Int, Int) -> Unit,
    showCancel: Boolean,
    cancelIcon: Int,
    cancelOnClick: (Int, Int) -> Unit,
    showRetake: Boolean,
    retakeValue: Float,
    retakeOnClick: (Float) -> Unit,
    modifier: Modifier = Modifier
) {
    // The first two menus are never shown together.
    if (!showCancel) {
        AnimatedVisibility(
            visible = showMenu,
            enter = expandVertically(tween(120)),
            exit = shrinkVertically(tween(120)),
            modifier = modifier
        ) {
            TopActionMenuItemContent(menuIcon, menuOnClick)
        }
    }
    // Each of the first two menus is composed only while the other flag is false, so when both are
    // true neither appears. Flipping the other flag removes the menu outright, without its exit
    // animation.
    if (!showMenu) {
        AnimatedVisibility(
            visible = showCancel,
            enter = expandVertically(tween(120)),
            exit = shrinkVertically(tween(120)),
            modifier = modifier
        ) {
            TopActionMenuSecondContent(cancelIcon, cancelOnClick)
        }
    }
    AnimatedVisibility(
        visible = showRetake,
        enter = expandVertically(tween(120)),
        exit = shrinkVertically(tween(120)),
        modifier = modifier
    ) {
        TopActionMenuThirdContent(retakeValue, retakeOnClick)
    }
}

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
    // The tile is always 88dp tall. The top padding comes after the click modifier, so it moves
    // only the content and the whole tile still takes clicks.
    Column(
        modifier = modifier
            .then(
                if (showBorder) {
                    // The white fill is drawn first and the border over it, both with the same
                    // 12dp corners.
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
            .clickableItem(false, false, null, null, { onClick() }, 63)
            .padding(top = topPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ResourceImage(icon)
        // The label gap sets the space between the icon and the title.
        Spacer(modifier = Modifier.height(labelSpacing))
        Text(
            text = title,
            fontSize = 12.sp,
            color = Color(0xFF3A3E42)
        )
    }
}
