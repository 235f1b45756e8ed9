/*
 * Emits the pieces of a constraint-based action bar: a full-size touch filter, an optional back
 * icon, optional back actions, an optional title and a trailing actions row. Each piece is tagged
 * with a layoutId so constraints can place it. The back icon, back actions and trailing row
 * convert their measured width to dp and write it into a MutableState. The title reads the start
 * space and the trailing width back to size its padding, so a width change reaches the title on a
 * later recomposition.
 */
package app.compose2

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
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
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.layoutId

import app.compose.DensityAwareScope
import util.ClickModifiers

/**
 * The onSizeChanged callbacks below write the MutableState fields, and the title padding reads
 * startSpaceState and titleSizeState.
 */
class ConstraintContent(
    val refreshState: MutableState<Unit>,
    val measurer : Measurer,
    val showBack: Boolean,
    val backIconRes: Int,
    val backSizeState: MutableState<Dp>,
    val density: Density,
    val tint: Color?,
    // Change flags handed down from the enclosing composable.
    val iconFlags: Int,
    val backActions: (@Composable RowScope.() -> Unit)?,
    val showTitle: Boolean,
    val title: String?,
    val titleAlignment: Alignment.Horizontal,
    val titleSizeState: MutableState<Dp>,
    val onBackClick: (() -> Unit)?,
    val backActionsSizeState: MutableState<Dp>,
    val startSpaceState: State<Dp>,
    val onEndClick: (() -> Unit)?,
    val hasEndIcon: Boolean,
    val titleColor: Long,
    val subtitleColor: Long,
    // Change flags handed down from the enclosing composable.
    val textFlags: Int,
    val endIconRes: Int,
    val trailingContent: (@Composable RowScope.() -> Unit)?
) : @Composable () -> Unit {

    /**
     * The opt-in is required because pointerInteropFilter is an experimental Compose UI API.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    override fun invoke() {
        // Runs on every composition before any element is emitted, assigning refreshState and then
        // having the measurer create its design elements.
        refreshState.value = Unit
        measurer.createDesignElements()

        // A full-size box whose raw touch events go through TouchFilterCallback.callback.
        Box(Modifier.fillMaxSize().pointerInteropFilter(onTouchEvent = TouchFilterCallback.callback))

        if (showBack) {
            val owner = LocalOnBackPressedDispatcherOwner.current
            val layoutId = Modifier.layoutId("imageBack")
            val scope = DensityAwareScope(density)
            // Converts the reported pixel width to dp with density, e.g. 126 px at density 3.0
            // gives 42 dp. While its keys stay equal, remember keeps the same lambda across
            // recompositions.
            val onBackSizeChanged = remember(backSizeState, scope) {
                { size: IntSize -> backSizeState.value = with(density) { size.width.toDp() } }
            }
            // Because padding(7.dp) follows clickable, the full icon size stays tappable while the
            // image is drawn 7 dp inside it.
            val myModifier = ClickModifiers.clickable(
                layoutId.onSizeChanged(onBackSizeChanged).size(ActionBarLayouts.backIconSize),
                false, false, null, null,
                {
                    // A supplied onBackClick replaces default back handling. Otherwise the press
                    // goes to the current dispatcher, and nothing happens when no owner is
                    // provided.
                    if (onBackClick != null) {
                        onBackClick.invoke()
                    } else {
                        owner?.onBackPressedDispatcher?.onBackPressed()
                    }
                },
                63
            ).padding(7.dp)
            val filter = if (tint != null) ColorFilter.tint(tint) else null
            image(backIconRes, myModifier, colorFilter = filter)
        }

        if (backActions != null) {
            val layoutId = Modifier.layoutId("backActions")
            val scope = DensityAwareScope(density)
            val onBackActionsSizeChanged = remember(backActionsSizeState, scope) {
                { size: IntSize -> backActionsSizeState.value = with(density) { size.width.toDp() } }
            }
            // Writes the back-actions row width into backActionsSizeState, the same way the back
            // icon reports its width.
            val backActionsModifier = layoutId.onSizeChanged(onBackActionsSizeChanged)
            Row(
                modifier = backActionsModifier,
                verticalAlignment = Alignment.CenterVertically
            ) {
                backActions.invoke(this)
            }
        }

        if (showTitle) {
            // A null or empty title emits no title box, even when showTitle is true.
            if (!title.isNullOrEmpty()) {
                val paddingModifier: Modifier
                val alignment: Alignment
                if (titleAlignment == Alignment.CenterHorizontally) {
                    // A centred title gets equal padding on both sides, the larger of the start
                    // space and the actions width, so it stays centred on the bar. For example, a
                    // 48 dp start and 96 dp of actions give 96 dp on each side.
                    paddingModifier = Modifier.padding(
                        horizontal = max(
                            ActionBarLayouts.startSpaceOf(startSpaceState),
                            ActionBarLayouts.actionsWidthOf(titleSizeState)
                        )
                    )
                    alignment = Alignment.Center
                } else if (titleAlignment == Alignment.Start) {
                    val startSpace = ActionBarLayouts.startSpaceOf(startSpaceState)
                    val actionsWidth = ActionBarLayouts.actionsWidthOf(titleSizeState)
                    // The end padding is 28 dp plus the actions width, e.g. 60 dp of actions gives
                    // 88 dp.
                    paddingModifier = Modifier.padding(start = startSpace, end = 28.dp + actionsWidth)
                    alignment = Alignment.CenterStart
                } else {
                    val startSpace = ActionBarLayouts.startSpaceOf(startSpaceState)
                    val actionsWidth = ActionBarLayouts.actionsWidthOf(titleSizeState)
                    paddingModifier = Modifier.padding(start = startSpace, end = 28.dp + actionsWidth)
                    alignment = Alignment.CenterEnd
                }
                Box(
                    paddingModifier.layoutId("titleRow").fillMaxWidth().height(44.dp),
                    contentAlignment = alignment
                ) {
                    // Keyed on onEndClick so the lambda is rebuilt when the callback changes; with
                    // no callback it does nothing.
                    val onTitleClick = remember(onEndClick) {
                        { onEndClick?.invoke(); Unit }
                    }
                    Box(
                        ClickModifiers.clickable(
                            Modifier.fillMaxHeight().wrapContentWidth(),
                            false, onEndClick != null, null, null, onTitleClick, 61
                        ),
                        contentAlignment = Alignment.CenterEnd
                    ) {
                        // The 24 dp equals the end icon's 4 dp start padding plus its 20 dp size.
                        // The icon, end-aligned in the same box, therefore sits in space the text
                        // leaves free.
                        val endPadding = if (hasEndIcon) 24.dp else 0.dp
                        MediumText(
                            title,
                            Modifier.padding(end = endPadding),
                            titleColor,
                            subtitleColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        if (hasEndIcon) {
                            image(endIconRes, Modifier.padding(start = 4.dp).size(20.dp))
                        }
                    }
                }
            }
        }

        val scope = DensityAwareScope(density)
        // The trailing row writes its width into titleSizeState, which actionsWidthOf reads above
        // to pad the title.
        val onActionsSizeChanged = remember(titleSizeState, scope) {
            { size: IntSize -> titleSizeState.value = with(density) { size.width.toDp() } }
        }
        val actionsModifier = Modifier.layoutId("actions").onSizeChanged(onActionsSizeChanged)
        Row(
            modifier = actionsModifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The row is emitted even when trailingContent is null, so the "actions" layoutId is
            // always present for the constraints.
            trailingContent?.invoke(this)
        }
    }
}
