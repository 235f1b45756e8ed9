package app.ui.scan2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose2.image
import app.util3.clickable
import kotlinx.coroutines.delay

import com.norvetor.scanner.R

/**
 * Shows text and hides it durationMs after each new text; if visible is false when a text first
 * arrives, that text is never shown.
 */
@Composable
fun FakeToast(
    text: String,
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    durationMs: Long = 2_000L,
) {
    // 本地可见状态：初始化即对齐调用者，避免第一帧闪现
    val visibleState = remember(text) { mutableStateOf(visible) }

    // 当文本改变且处于可见状态时，启动计时器，到时后隐藏
    if (visibleState.value) {
        // Keyed on text like the state above, so new text gets a fresh state and a fresh timer;
        // changing only visible resets neither.
        LaunchedEffect(text) {
            delay(durationMs)
            // Once false, this effect leaves composition, so the toast stays hidden until the text
            // changes.
            visibleState.value = false
        }
    }

    // 纯可见性控制：只管淡入淡出；定位交给调用侧 modifier
    AnimatedVisibility(
        visible = visibleState.value,
        modifier = modifier,
        enter = fadeIn(animationSpec = tween(80)),
        exit = fadeOut(animationSpec = tween(80)),
    ) {
        FakeToastText(text)
    }
}

/** 相册导入按钮；禁用时图标与文字变暗 */
@Composable
fun GalleryButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) = Column(
    // 把 .clickable 应用到 Column（按钮本体），modifier 中的 alignment/端侧 padding 由调用者控制
    modifier.clickable(enabled = enabled, onClick = { onClick() }),
    horizontalAlignment = Alignment.CenterHorizontally,
) {
    image(
        R.drawable.ic_gallery,
        colorFilter = when (enabled) {
            true -> null
            // DstIn keeps the icon's own colors and multiplies its alpha by the filter's 0x80,
            // giving about 50% opacity.
            false -> ColorFilter.tint(Color(0x80000000), BlendMode.DstIn)
        },
    )
    Spacer(Modifier.height(6.dp))
    Text(
        text = stringResource(R.string.galleryImport),
        fontSize = 12.sp,
        color = when (enabled) {
            true -> Color.White
            // Half black composited over white gives an opaque grey of about 0x7F per channel.
            false -> Color(0x80000000).compositeOver(Color.White)
        },
    )
}

/**
 * 取景参考线：两条竖线与两条横线，均分预览区域。
 */
@Composable
fun Guides(
    modifier: Modifier = Modifier,
    thickness: Dp = 0.6.dp,
    color: Color = Color(0x99FFFFFF),     // 60% 白
) = Box(modifier = modifier, contentAlignment = Alignment.TopStart) {

    // 两条竖线
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top,
    ) {
        // SpaceEvenly with two children leaves three equal gaps, so on a 300dp width the lines sit
        // near 100dp and 200dp.
        Box(modifier = Modifier
            .fillMaxHeight()
            .width(thickness)
            .background(color)
        )
        Box(modifier = Modifier
            .fillMaxHeight()
            .width(thickness)
            .background(color)
        )
    }

    // 两条横线
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.Start,
    ) {
        // The same spacing applies vertically, putting the lines at about one third and two thirds
        // of the height.
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(thickness)
            .background(color)
        )
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(thickness)
            .background(color)
        )
    }

}
