/*
 * Draws a fixed-height top bar as a three-slot ConstraintLayout, with a back area pinned left, an
 * actions area pinned right, and a title filling the gap between them. ActionBarWithMenu passes
 * through to ActionBarContent, which passes through to ActionBarLayout; each wrapper only fills in
 * defaults or slot content. ActionBarLayout measures the back area at runtime. It combines that
 * width with the requested actions width in remembered state to set the title's end padding.
 * ActionMenu is a separate round icon button.
 */
package app.compose2

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ripple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import app.util3.rippleClickable
import com.norvetor.scanner.R

// The search and more icons of the bar (class ActionBarContent, which the function of that name hides)
private typealias ActionBarMenuLambda = ActionBarContent

/**
 * Defaults used by the composables below; IconSize is also the default width of both the back and
 * actions areas.
 */
val ActionBarHeight = 44.dp
val IconSize = 40.dp
val TitleTextSize = 18.sp
val TextColor = Color(0xFF222222)
val BackgroundColor = Color.White

/**
 * Passes every argument to ActionBarLayout in the same order, with null for leading, so callers of
 * this entry point can add only trailing content.
 */
@Composable
fun ActionBarContent(
    modifier: Modifier = Modifier,
    title: String? = null,
    titleAlignment: Alignment.Horizontal = Alignment.Start,
    iconRes: Int = R.drawable.ic_edit,
    titleSize: TextUnit = TitleTextSize,
    titleColor: Color = TextColor,
    backWidth: Dp = IconSize,
    actionsWidth: Dp = IconSize,
    showBack: Boolean = true,
    showTitle: Boolean = true,
    showMore: Boolean = false,
    height: Dp = ActionBarHeight,
    backIconRes: Int = R.drawable.ic_back,
    tint: Color? = null,
    backgroundColor: Color = BackgroundColor,
    backActions: (() -> Unit)? = null,
    actions: (() -> Unit)? = null,
    trailing: (@Composable RowScope.() -> Unit)? = null,) {
    ActionBarLayout(modifier,title, titleAlignment,iconRes, titleSize,titleColor,backWidth, actionsWidth,showBack,showTitle,showMore, height,
        backIconRes, tint ,backgroundColor,backActions,actions,null,trailing)
}


/**
 * Takes the same parameters as ActionBarContent plus four for the menu, but the title and
 * background colours default to app colour resources instead of the fixed constants. The last
 * argument becomes ActionBarContent's trailing lambda, which builds the menu object from the
 * search and more flags and callbacks and invokes it with the row's RowScope.
 */
@Composable
fun ActionBarWithMenu(
    modifier: Modifier = Modifier,
    title: String? = null,
    titleAlignment: Alignment.Horizontal = Alignment.Start,
    iconRes: Int = R.drawable.ic_edit,
    titleSize: TextUnit = TitleTextSize,
    titleColor: Color = colorResource(R.color.text1),
    backWidth: Dp = IconSize,
    actionsWidth: Dp = IconSize,
    showBack: Boolean = true,
    showTitle: Boolean = true,
    showMore: Boolean = false,
    height: Dp = ActionBarHeight,
    backIconRes: Int = R.drawable.ic_back,
    tint: Color? = null,
    backgroundColor: Color = colorResource(R.color.background),
    backActions: (() -> Unit)? = null,
    actions: (() -> Unit)? = null,
    showSearch: Boolean = false,
   showMenu: Boolean = false,
    onSearchClick: (() -> Unit)? = null,
    onMoreClick: (() -> Unit)? = null,
) {
    ActionBarContent(modifier, title, titleAlignment,iconRes, titleSize,titleColor,backWidth, actionsWidth,showBack,showTitle,showMore, height,
        backIconRes, tint ,backgroundColor,backActions,actions,
        { ActionBarMenuLambda(showSearch,onSearchClick,showMenu,onMoreClick)(this) })
}



/**
 * Leading content is placed in the back row after the back icon, so its width counts toward the
 * measured back area.
 */
@Composable
fun ActionBarLayout(
    modifier: Modifier = Modifier,
    title: String? = null,
    titleAlignment: Alignment.Horizontal = Alignment.Start,
    iconRes: Int = R.drawable.ic_edit,
    titleSize: TextUnit = TitleTextSize,
    titleColor: Color = TextColor,
    backWidth: Dp = IconSize,
    actionsWidth: Dp = IconSize,
    showBack: Boolean = true,
    showTitle: Boolean = true,
    showMore: Boolean = false,
    height: Dp = ActionBarHeight,
    backIconRes: Int = R.drawable.ic_back,
    tint: Color? = null,
    backgroundColor: Color = BackgroundColor,
    backActions: (() -> Unit)? = null,
    actions: (() -> Unit)? = null,
    leading: (@Composable RowScope.() -> Unit)? = null,
    trailing: (@Composable RowScope.() -> Unit)? = null,

) {


    // These remember calls have no keys, so only the first composition's showBack, backWidth and
    // actionsWidth set the starting values; later changes to those arguments do not reset them.
    val aWidth = remember { mutableStateOf(if (showBack) backWidth else 0.dp) }
    var bWidth by remember { mutableStateOf(0.dp) }
    // Recomputes whenever aWidth or bWidth changes, since both are state reads; with bWidth at 0
    // it equals the back row width.
    val cWidth by remember { derivedStateOf { aWidth.value + bWidth } }
    val dWidth = remember { mutableStateOf(actionsWidth) }

    // Back area on the left, actions on the right, title in between
    val header = ConstraintSet {
        // These ids must match the layoutId strings given to the three children below.
        val box1 = createRefFor("box1")
        val box2 = createRefFor("box2")
        val box3 = createRefFor("box3")
        constrain(box1) {
            start.linkTo(parent.start)
            centerVerticallyTo(parent)
        }
        constrain(box3) {
            end.linkTo(parent.end)
            centerVerticallyTo(parent)
        }
        // fillToConstraints makes the title box exactly as wide as the gap between the back and
        // actions areas, so a one-line title cannot spread over either.
        constrain(box2) {
            start.linkTo(box1.end)
            end.linkTo(box3.start)
            centerVerticallyTo(parent)
            width = Dimension.fillToConstraints
        }
    }
    val density = LocalDensity.current


    // The background is applied before the padding, so the 12dp side insets are also filled with
    // backgroundColor.
    ConstraintLayout(
        constraintSet = header,
        modifier = modifier.height(height).fillMaxWidth().background(backgroundColor).padding(horizontal = 12.dp),
    ) {
        Row(
            modifier = Modifier
                .layoutId("box1")
                .onSizeChanged {
                    // Stores the measured pixel width as dp; because this writes state during
                    // layout, the title padding picks up the new value on the following
                    // recomposition. When showBack is false, aWidth stays 0 even if leading
                    // content gives the row width.
                    if (showBack) {
                        aWidth.value = with(density) { it.width.toDp() }
                    }
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (showBack) {
                // Clicks are disabled when backActions is null, so no press feedback shows; clip
                // comes before clickable so any ripple stays inside the circle.
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .clickable(enabled = backActions != null) { backActions?.invoke() },
                    contentAlignment = Alignment.CenterStart
                ) {
                    image(backIconRes, colorFilter = tint?.let { ColorFilter.tint(it) })
                }
            }
            leading?.invoke(this)
        }


        if (showTitle){
            // The end padding is actionsWidth minus cWidth, floored at 0. With actionsWidth 40dp
            // and a measured back row of 40dp it is 0. With showBack false, aWidth stays 0, so the
            // padding is 40dp - 0dp = 40dp.
            Column(
                modifier = Modifier
                    .layoutId("box2")
                    .fillMaxWidth()
                    .padding(start = bWidth, end = (dWidth.value - cWidth).coerceAtLeast(0.dp)),
                horizontalAlignment = titleAlignment
            ) {
                // The title and the optional icon share one click target, enabled only when
                // actions is non-null; a null title shows as empty text.
                Row(
                    modifier = Modifier.clickable(enabled = actions != null) { actions?.invoke() },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = title.orEmpty(),
                        style = TextStyle(
                          fontSize = titleSize,
                          color = titleColor,
                          textAlign = TextAlign.Center
                        ),
                        maxLines = 1
                    )
                    // iconRes is drawn beside the title only when showMore is true.
                    if (showMore) {
                        image(iconRes)
                    }
                }
            }
        }


        // The min width keeps the actions area at least actionsWidth wide even when trailing is
        // null or narrower. End arrangement pushes the trailing content to the right edge.
        Row(
            modifier = Modifier
                .layoutId("box3")
                .widthIn(min = dWidth.value),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            trailing?.invoke(this)
        }

    }

}


/**
 * Draws a 40dp round icon button on BackgroundColor. The circular background is drawn before
 * clipping, and the clip then confines the click feedback to the circle.
 */
@Composable
fun ActionMenu(
    @DrawableRes iconRes: Int,
    modifier: Modifier = Modifier,
    enabled: Boolean =true,
    onClick: (() -> Unit) = { },
) {
    val newModifier = modifier.size(40.dp)
        .background(BackgroundColor, CircleShape)
        .clip(CircleShape).rippleClickable(false, enabled, ripple(), null, onClick)

    Box( modifier = newModifier, contentAlignment = Alignment.Center) {

        // When disabled, the icon gets a fixed tint colour and enabled = false goes to the click
        // handler; when enabled, the icon is drawn with no colour filter.
        image(  iconRes,  colorFilter = if (!enabled) ColorFilter.tint(Color(0xFFB3B3B3))  else null )

    }
}
