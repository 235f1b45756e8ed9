/*
 * Composables for a bottom menu bar: two item styles and two bar containers that hold them in a
 * row. Each item picks one foreground colour from its enabled and selected flags and uses it to
 * tint the icon. BottomMenu also tints its label with it; BottomMenu2 keeps a fixed label colour.
 * Both items pass their index to onClick through a remembered EventDispatcher. Each bar stacks
 * three layers in a Box: a full-size touch-filter layer, the item Row, and an optional hairline
 * divider at the top edge. A shadow is drawn behind the bar.
 */
package app.compose2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util3.clickable
import com.norvetor.scanner.R

/**
 * Default height for BottomMenuBar.
 */
val barHeight: Dp = 54.dp
/**
 * Default height for BottomMenuBar2, which fits the taller pill items of BottomMenu2.
 */
val tallBarHeight: Dp = 72.dp

/**
 * The whole column is the click target, with no ripple. Padding is applied after clickable, so the
 * 8dp top gap also accepts taps.
 */
@Composable
fun BottomMenu(
    iconRes: Int,
    labelRes: Int,
    modifier: Modifier = Modifier,
    index: Int = 0,
    enabled: Boolean = true,
    selected: Boolean = false,
    colorActive: Color = ToolColors.ColorIndigo,
    colorSelected: Color = ToolColors.ColorSlate,
    colorDisabled: Color = Color(0xFFB3B3B3),
    onClick: ((Int) -> Unit)? = null,
) {
    // Disabled wins over selected: enabled = false with selected = true still gives colorDisabled.
    val fgColor = when {
        !enabled -> colorDisabled
        selected -> colorSelected
        else -> colorActive
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = remember(onClick, index) { EventDispatcher(index, 0, onClick) }, indication = null, interactionSource = null, enabled = enabled)
            .padding(top = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon and the label below it share fgColor, so both change together with state.
        image(iconRes, modifier = Modifier.size(24.dp), colorFilter = ColorFilter.tint(fgColor))
        Spacer(modifier = Modifier.height(4.dp))
        Text(text = stringResource(labelRes), color = fgColor, fontSize = 10.sp)
    }
}

/**
 * Only the 56x36dp pill around the icon is clickable, and it shows a ripple. The label under the
 * pill is not a click target.
 */
@Composable
fun BottomMenu2(
    iconRes: Int,
    labelRes: Int,
    modifier: Modifier = Modifier,
    index: Int = 0,
    enabled: Boolean = true,
    selected: Boolean = false,
    colorActive: Color = ToolColors.ColorIndigo,
    colorSelected: Color = ToolColors.ColorSlate,
    colorDisabled: Color = Color(0xFFB3B3B3),
    onClick: ((Int) -> Unit)? = null,
) {
    // A selected item is tinted white so the icon stands out on the colorSelected fill, but a
    // disabled item still takes colorDisabled first.
    val fgColor = when {
        !enabled -> colorDisabled
        selected -> ToolColors.ColorWhite
        else -> colorActive
    }
    // The background and border follow only selected, not enabled. A disabled selected item keeps
    // the colorSelected fill with a disabled-coloured icon.
    val bgColor = if (selected) colorSelected else ToolColors.ColorWhite
    val borderColor = if (selected) colorSelected else Color(0xFFE6E6E6)
    Column(
        modifier = modifier.padding(top = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(56.dp, 36.dp)
                .background(bgColor, RoundedCornerShape(18f.dp))
                .border(0.5.dp, borderColor, RoundedCornerShape(18f.dp))
                .clip(RoundedCornerShape(18f.dp))
                .clickable(enabled = enabled, indication = rememberRipple(), interactionSource = null, onClick = remember(onClick, index) { EventDispatcher(index, 1, onClick) }),
            contentAlignment = Alignment.Center
        ) {
            image(iconRes, modifier = Modifier.size(24.dp), colorFilter = ColorFilter.tint(fgColor))
        }
        Spacer(modifier = Modifier.height(6.dp))
        // The label colour does not change with state.
        Text(text = stringResource(labelRes), color = Color(0xFF666666), fontSize = 11.sp)
    }
}

/**
 * The children of this Box are drawn in order, so the touch layer is lowest, the Row sits above
 * it, and the divider is on top.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun BottomMenuBar(
    modifier: Modifier = Modifier,
    padding: Dp = 0.dp,
    height: Dp = barHeight,
    backgroundColor: Color = colorResource(R.color.background),
    showDivider: Boolean = true,
    shadowVisible: Boolean = false,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    content: @Composable RowScope.() -> Unit = ComposableSingletons3Kt.lambda1
) {
    Box(
        modifier = modifier
            .height(height)
            .fillMaxWidth()
            .background(backgroundColor)
            .drawBehind(remember(shadowVisible, backgroundColor) { ShadowDrawLambda(shadowVisible, backgroundColor) })
    ) {
        // This layer fills the bar under the items and receives raw touch events through
        // DispatchLambda2.TouchFilterCallback.
        Box(modifier = Modifier.fillMaxSize().pointerInteropFilter(onTouchEvent = DispatchLambda2.TouchFilterCallback))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = padding),
            horizontalArrangement = horizontalArrangement,
            verticalAlignment = Alignment.Top,
            content = content
        )
        // Box aligns children top-start by default, so the 0.5dp divider lies along the top edge
        // of the bar.
        if (showDivider) {
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(Color(0xFFF0F0F0)))
        }
    }
}

/**
 * Same layering as BottomMenuBar, with a taller default height and SpaceBetween spacing by
 * default. The shadow comes from ShadowDrawer rather than ShadowDrawLambda.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun BottomMenuBar2(
    modifier: Modifier = Modifier,
    padding: Dp = 0.dp,
    height: Dp = tallBarHeight,
    backgroundColor: Color = colorResource(R.color.background),
    showDivider: Boolean = true,
    shadowVisible: Boolean = false,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.SpaceBetween,
    content: @Composable RowScope.() -> Unit = ComposableSingletons3Kt.lambda2
) {
    Box(
        modifier = modifier
            .height(height)
            .fillMaxWidth()
            .background(backgroundColor)
            .drawBehind(remember(shadowVisible, backgroundColor) { ShadowDrawer(shadowVisible, backgroundColor) })
    ) {
        // Touch layer under the items, as in BottomMenuBar.
        Box(modifier = Modifier.fillMaxSize().pointerInteropFilter(onTouchEvent = DispatchLambda2.TouchFilterCallback))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = padding),
            horizontalArrangement = horizontalArrangement,
            verticalAlignment = Alignment.Top,
            content = content
        )
        // Optional divider along the top edge, drawn over the items.
        if (showDivider) {
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(Color(0xFFF0F0F0)))
        }
    }
}
