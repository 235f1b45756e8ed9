/*
 * Builds the erase screen from four children, each tagged with a layoutId ("actionBar", "content",
 * "bottomActions", "brushSize") so that a parent layout can place them by id. The children are an
 * action bar with a tappable trailing text, the image editing area, a bottom panel, and a
 * brush-size indicator. The bottom panel holds an animated size row above a menu bar. The
 * MutableState flags passed in are the shared state: the eraser and rectangle items switch their
 * own flag, clear the other one and set the controller's brushMode. The size row and the indicator
 * read those flags back when they recompose.
 */
package app.thumbnail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose2.ActionBarContent
import app.compose2.MediumText
import app.compose2.ToolColors
import app.compose2.bottomMenuBarSpaced
import app.compose2.bottomMenuItem
import app.scan.doodle.brushSize
import androidx.compose.foundation.clickable
import app.widget.doodle.EditDoodleView
import kotlinx.coroutines.CoroutineScope
import com.norvetor.scanner.R

/**
 * Holds only references and has no state of its own. Each call to invoke() reads the current flag
 * values, so recomposition follows changes made by the menu items below.
 */
internal class EraseScreenContent(
    private val controller: BrushSizeState,
    private val bottomActionsVisible: MutableState<Boolean>,
    private val eraseToggle: MutableState<Boolean>,
    private val brushSizeVisible: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val rectangleToggle: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        ActionBarContent(
            modifier = Modifier.layoutId("actionBar"),
            title = stringResource(R.string.erase),
            titleAlignment = Alignment.CenterHorizontally,
            backIconRes = R.drawable.ic_close,
            tint = Color.Transparent,
        ) {
            // Takes up all the free space in the bar, which pushes the tappable text to the
            // trailing edge.
            Spacer(modifier = Modifier.weight(1f))
            MediumText(
                text = "Example Studio",
                modifier = Modifier.clickable {
                    controller.onOkClick()
                },
                fontSize = 16.sp,
                color = ToolColors.ColorSlate
            )
        }

        // Receives the same sliderState whose overlayState the undo and redo items call, so the
        // editing surface and those buttons act on one overlay.
        eraseImage(
            bitmap = controller.bitmap,
            modifier = Modifier.layoutId("content"),
            state = controller.sliderState,
        )

        val bottomActionsModifier = Modifier
            .layoutId("bottomActions")
            .background(ToolColors.ColorWhite)
        // With Top arrangement the animated size row sits above the menu bar. When the row is
        // hidden, the column shrinks to the menu alone.
        Column(
            modifier = bottomActionsModifier,
            verticalArrangement = Arrangement.Top,
        ) {
            // The row's visibility follows bottomActionsVisible, the flag the eraser item toggles.
            // It expands with a fade in over 80 ms and collapses the same way.
            AnimatedVisibility(
                visible = bottomActionsVisible.value,
                enter = expandVertically(animationSpec = tween(80)) + fadeIn(
                    animationSpec = tween(80)
                ),
                exit = shrinkVertically(animationSpec = tween(80)) + fadeOut(
                    animationSpec = tween(80)
                ),
            ) {
                // A new SizeRowContent is built on each recomposition and is called with the
                // AnimatedVisibilityScope as its receiver argument.
                SizeRowContent(
                    controller,
                    eraseToggle,
                    brushSizeVisible,
                    coroutineScope,
                )(this)
            }

            bottomMenuBarSpaced(
                modifier = Modifier.fillMaxWidth(),
                height = 84.dp,
            ) {
                // Each tap flips the size row's visibility and turns the rectangle toggle off. The
                // brush mode is set to ERASE on every tap, including the tap that hides the row.
                // If brushMode is null, the safe call skips the mode change.
                bottomMenuItem(
                    icon = R.drawable.ic_eraser,
                    title = R.string.eraser,
                    isSelected = bottomActionsVisible.value,
                    onClick = {
                        bottomActionsVisible.value = !bottomActionsVisible.value
                        rectangleToggle.value = false
                        controller.brushMode?.value = EditDoodleView.BrushMode.ERASE
                    }
                )
                // This mirrors the eraser item: it flips rectangleToggle, hides the size row and
                // sets the brush mode to RECT whenever brushMode is non-null.
                bottomMenuItem(
                    icon = R.drawable.ic_rectangle,
                    title = R.string.rectangle,
                    isSelected = rectangleToggle.value,
                    onClick = {
                        rectangleToggle.value = !rectangleToggle.value
                        bottomActionsVisible.value = false
                        controller.brushMode?.value = EditDoodleView.BrushMode.RECT
                    }
                )
                // Enabled state comes from sliderState. A tap does nothing while overlayState
                // holds null.
                bottomMenuItem(
                    icon = R.drawable.ic_undo,
                    title = R.string.undo,
                    isEnabled = controller.sliderState.undoEnabled,
                    onClick = { controller.sliderState.overlayState.value?.undo() },
                )
                bottomMenuItem(
                    icon = R.drawable.ic_redo,
                    title = R.string.redo,
                    isEnabled = controller.sliderState.redoEnabled,
                    onClick = { controller.sliderState.overlayState.value?.redo() },
                )
            }
        }

        // This screen never writes brushSizeVisible; the same flag is also handed to
        // SizeRowContent. The size shown is read from controller.brushSize on each recomposition.
        brushSize(
            modifier = Modifier.layoutId("brushSize"),
            visible = brushSizeVisible.value,
            size = controller.brushSize.floatValue,
        )
    }
}
