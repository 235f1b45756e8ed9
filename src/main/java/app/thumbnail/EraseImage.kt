package app.thumbnail

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.util.TypedValueCompat
import app.system.DisplayInfoProvider
import app.widget.doodle.EditDoodleView
import com.davemorrissey.labs.subscaleview.ImageSource

/**
 * The page under the manual eraser (written for EraseScreenContent, which names it): an
 * EditDoodleView over [bitmap] whose white strokes or boxes cover what they touch; [state] holds
 * the view, its earlier strokes, pen size and mode.
 */
@Composable
fun eraseImage(bitmap: ImageSource?, modifier: Modifier, state: Cache2) {
    AndroidView(
        factory = { context ->
            EditDoodleView(context).also { view ->
                state.overlayState.value = view
                if (bitmap != null) view.setImage(bitmap)
                view.restoreSteps(state.doodleSteps, null)
                val redoSteps = view.redoSteps
                view.steps.onChanged = { state.onHistoryChanged(view) }
                redoSteps.onChanged = { state.onHistoryChanged(view) }
                state.onHistoryChanged(view)
            }
        },
        modifier = modifier,
        update = { view ->
            view.penSize = TypedValueCompat.dpToPx(state.penSize.floatValue, DisplayInfoProvider.getDisplayMetrics())
            view.mode = state.brushMode.value
        },
    )
}
