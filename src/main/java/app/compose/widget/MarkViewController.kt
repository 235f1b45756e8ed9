package app.compose.widget

import android.content.Context
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.node.Ref
import androidx.core.util.TypedValueCompat

import l1.AppContext
import app.system.DisplayInfoProvider
import app.widget.doodle.DoodleSteps
import app.widget.doodle.ImageScaleReference
import app.widget.doodle.TextAnnotationView
import app.widget.doodle.SignatureStep
import app.widget.doodle.ToolMode
import com.davemorrissey.labs.subscaleview.ImageSource

class MarkViewController {
    val viewRef = Ref<TextAnnotationView>()
    val savedSteps = mutableStateOf<DoodleSteps?>(null)

    val view: TextAnnotationView?
        get() = viewRef.value

    fun addStep(steps: DoodleSteps?) {
        // Mode 4 is assigned even when steps is null and nothing gets added.
        view?.setMode_z8_F67U(4)
        val view = view ?: return
        val mode = view.mode
        if (mode != 4 && mode != 0 || steps == null) {
            return
        }
        // Other steps are deselected so the new signature is the only selected step.
        DoodleSteps.deactivateAll(view.steps)
        val coord = view.coord
        val displayInfo = DisplayInfoProvider.current
        // A 167x75dp box, converted to pixels and passed through coord.scaledSize.
        val size = coord.scaledSize(
            TypedValueCompat.dpToPx(167f, displayInfo.metrics()),
            TypedValueCompat.dpToPx(75f, displayInfo.metrics())
        )
        val max = size.x
        val maxHeight = size.y
        // New signature step, centred on the image and selected.
        SignatureStep(steps).apply {
            this.scaleProvider = ImageScaleReference(view, 2)
            // Centred on the image: width 1000 with a box width of 400 gives left 300 and right
            // 700.
            this.left = (view.imageView.getSWidth() - max) / 2.0f
            this.right = this.left + max.toFloat()
            this.top = (view.imageView.getSHeight() - maxHeight) / 2.0f
            this.bottom = this.top + maxHeight.toFloat()
            this.selected = true
        }.also { view.steps.addStep(it) }
        view.setActiveStepOp(0)
        view.onOperateStateChange?.invoke()
        view.invalidateMask()
    }

    fun takeSteps(detach: Boolean): DoodleSteps? {
        if (detach) {
            // With detach, a selection-free copy of the committed steps is kept. Empty history or
            // no view stores null, replacing any earlier copy.
            savedSteps.value = view?.takeIf { !it.steps.isEmpty() }?.let { it.steps.copy() }
                ?.also { DoodleSteps.deactivateAll(it) }
        }
        // The live view is exported whatever detach is. The result is null when no view is
        // attached.
        return view?.copySteps()
    }

    fun hideEditor() {
        view?.setMode_z8_F67U(0)
        val view = view ?: return
        view.editText.apply {
            // Visibility 8 is View.GONE. The text is cleared and the soft keyboard is dismissed
            // through the field's window token.
            visibility = 8
            clearFocus()
            text = null
            (AppContext.get().getSystemService("input_method") as? InputMethodManager)
                ?.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    /** The page's view, made when the page is first shown. */
    fun createView(context: Context): TextAnnotationView = TextAnnotationView(context).also { viewRef.value = it }

    fun detachView() {
        viewRef.value = null
    }

    fun setImage(image: ImageSource) {
        view?.setImage(image)
    }

    // The view that has taken in the page's record; each view takes it in once.
    private var united: TextAnnotationView? = null

    /**
     * The page's marks so far and the undone ones, put under the view's own: the steps the user has
     * made since, and the ones undone, stay.
     */
    fun setRecordUnion(history: DoodleSteps?, undone: DoodleSteps?) {
        val view = view?.takeIf { it !== united } ?: return
        united = view
        undone?.let { view.redoSteps.steps.addAll(0, it) }
        history?.let { view.steps.steps.addAll(0, it); view.steps.onChanged?.invoke() }
        view.invalidate()
    }

    /** Touches go on to the page's view. */
    fun onTouchEvent(event: MotionEvent): Boolean = false
}

/**
 * Hands the screen's tool, pen and colours to the page's view: the mode, pen size and colour, the
 * text colour, and the callbacks for a changed history and a tap.
 */
fun TextAnnotationView.update(
    mode: ToolMode,
    brushSizePx: Float,
    color: Int,
    textColor: Int,
    onDoodleOutput: () -> Unit,
    onMultiClick: (() -> Unit)?,
    withActionUi: Boolean,
    onHistoryDiff: () -> Unit,
) {
    setMode_z8_F67U(mode.value)
    penSize = brushSizePx
    penColor = color
    setTextColor(textColor)
    onOperateStateChange = onHistoryDiff
    if (onMultiClick != null) onClick = onMultiClick
    steps.onChanged = {
        onDoodleOutput()
        onHistoryDiff()
    }
}
