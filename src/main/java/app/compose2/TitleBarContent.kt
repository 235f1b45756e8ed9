/*
 * Draws a title bar as a Compose body held in a two-argument function object whose invoke forwards
 * the composer and change flags to the stored content. The body emits an optional back button,
 * optional back actions, an optional title and an always-present actions row, each tagged with a
 * layoutId. Their measured widths are written back into the MutableState fields in dp. The title
 * reads the actions width and title offset states during composition, so a size change in the
 * actions recomposes the title's padding.
 */
package app.compose2

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.layoutId
import kotlin.jvm.internal.Lambda
import kotlin.math.max

class TitleBarContent(val measurer:Measurer,
                      val showBack:Boolean,@DrawableRes  val backIconRes: Int,val  backWidthState: MutableState<Dp>,
                      val density:Density,val tint: Color?,val changedFlags: Int,val backActions: (@Composable RowScope.() -> Unit)? ,
                      val showTitle:Boolean, val title:String?, val titleAlignment: Alignment.Horizontal, val actionsWidthState: MutableState<Dp>,val onBack:(()->Unit)?,
                      val  backActionsWidthState: MutableState<Dp>, val  titleOffsetState: State<Dp>,val onTitleClick:(()->Unit)?,
                      val showIcon:Boolean, val textColor: Color, val fontSize: TextUnit, val style: Int, @DrawableRes val  iconRes: Int,
                      val actions: (@Composable RowScope.() -> Unit)? ):
    Lambda<Unit>(2), (Composer, Int) -> Unit {

    // The composable body runs as a (Composer, Int) function after the Compose compiler transform.
    @Suppress("UNCHECKED_CAST")
    override fun invoke( composer: Composer,  changed: Int) {
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private val content: @Composable () -> Unit = {
        @Suppress("NAME_SHADOWING") val measurer = measurer
        measurer.createDesignElements()
        Box(modifier = Modifier
            .fillMaxSize()
            .pointerInteropFilter(onTouchEvent = TouchFilterCallback))
        if (showBack){
            // Read here because a CompositionLocal cannot be read inside the click lambda; it is
            // only used when onBack is null.
            val dispatcher = LocalOnBackPressedDispatcherOwner.current
            image(iconRes = backIconRes, colorFilter = tint?.let { ColorFilter.tint(
                it
            ) }, modifier =  Modifier.layoutId("imageBack").onSizeChanged {
                with(density){backWidthState.value = it.width.toDp()}
            }.size(44.dp).clickable(onClick = {
                if (onBack != null) onBack.invoke() else dispatcher?.onBackPressedDispatcher?.onBackPressed()
            }).padding(7.dp))
        }
        val actioword = backActions
        if (actioword != null) Row(modifier = Modifier.layoutId("backActions").onSizeChanged {
            with(density){
                backActionsWidthState.value = it.width.toDp()
            }
        }, verticalAlignment = Alignment.CenterVertically) { actioword() }
        if (showTitle && !title.isNullOrEmpty()){
            val titleModifier: Modifier
            val titleContentAlignment: Alignment
            when(titleAlignment){
                Alignment.CenterHorizontally -> {
                    // Equal padding on both sides keeps the text centred while clearing the wider
                    // of the two: with a title offset of 60dp and actions of 88dp, both sides get
                    // 88dp.
                    titleModifier = Modifier.padding(horizontal = max(titleOffsetState.value.value,
                        actionsWidthState.value.value).dp)
                    titleContentAlignment = Alignment.Center
                }
                Alignment.Start -> {
                    // Pads from the title offset at the start and reserves the actions width plus
                    // 28dp at the end, so 40dp of actions leaves 68dp.
                    titleModifier = Modifier.padding(start = titleOffsetState.value, end = (28f+actionsWidthState.value.value).dp)
                    titleContentAlignment = Alignment.CenterStart
                }
                else -> {
                    // Any alignment other than the two matched above, such as End, gets the same
                    // padding but right-aligned content.
                    titleModifier = Modifier.padding(start = titleOffsetState.value, end = (28f+actionsWidthState.value.value).dp)
                    titleContentAlignment = Alignment.CenterEnd
                }
            }
            Box(modifier = titleModifier.layoutId("titleRow").fillMaxWidth().height(44.dp), contentAlignment = titleContentAlignment){
                // Only the wrapped title content takes clicks, not the full-width row; the
                // onTouchEvent argument is false when no title callback is set.
                Box(modifier = Modifier.fillMaxHeight().wrapContentWidth().clickable(onTouchEvent = onTitleClick!=null,onClick = { onTitleClick?.invoke()
                }), contentAlignment = Alignment.CenterEnd){
                    // The 24dp end padding equals the icon's 20dp size plus its 4dp start padding,
                    // so the CenterEnd-aligned icon fits in the space reserved beside the text.
                    medium(text = title, modifier =  Modifier.padding(end = if (showIcon) 24.dp else 0.dp),color = textColor, fontSize = fontSize, overflow = TextOverflow.Ellipsis, maxLines = 1)
                    if(showIcon) image(iconRes = iconRes, modifier =  Modifier.padding(start = 4.dp).size(20.dp))
                }
            }
        }
        val actionscope = actions
        Row(modifier = Modifier.layoutId("actions").onSizeChanged {
            with(density){
                actionsWidthState.value = it.width.toDp()
            }
        }, verticalAlignment = Alignment.CenterVertically) {
            actionscope?.invoke(this)
        }
    }
}
