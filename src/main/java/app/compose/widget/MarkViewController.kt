package app.compose.widget

import android.view.inputmethod.InputMethodManager

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.node.Ref
import androidx.core.util.TypedValueCompat

import l1.AppContext
import app.system.DisplayInfoProvider
import doodle.DoodleMode
import app.widget.doodle.DoodleSteps
import app.widget.doodle.ImageScaleReference
import doodle.MarkView
import app.widget.doodle.SignatureStep

class MarkViewController {
    val viewRef = Ref<MarkView>()
    val savedSteps = mutableStateOf<DoodleSteps?>(null)

    val view: MarkView?
        get() = viewRef.value

    fun addStep(steps: DoodleSteps?) {
        // Mode 4 is assigned even when steps is null and nothing gets added.
        view?.mode = DoodleMode(4)
        val view = view ?: return
        val mode = view.mode.value
        if (mode != 4 && mode != 0 || steps == null) {
            return
        }
        // Other steps are deselected so the new signature is the only selected step.
        view.steps.clearSelection()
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
            this.onChange = ImageScaleReference(view, 2)
            // Centred on the image: width 1000 with a box width of 400 gives left 300 and right
            // 700.
            this.left = (view.imageView.getSWidth() - max) / 2.0f
            this.right = this.left + max.toFloat()
            this.top = (view.imageView.getSHeight() - maxHeight) / 2.0f
            this.bottom = this.top + maxHeight.toFloat()
            this.isSelected = true
        }.also { view.steps.add(it) }
        view.setActiveStepOp(0)
        view.onStepsChanged?.invoke()
        view.redraw()
    }

    fun takeSteps(detach: Boolean): DoodleSteps? {
        if (detach) {
            // With detach, a selection-free copy of the committed steps is kept. Empty history or
            // no view stores null, replacing any earlier copy.
            savedSteps.value = view?.takeIf { !it.committedSteps.isEmpty() }?.let { it.committedSteps.copy() }
                ?.also { it.clearSelection() }
        }
        // The live view is exported whatever detach is. The result is null when no view is
        // attached.
        return view?.exportSteps()
    }

    fun hideEditor() {
        view?.mode = DoodleMode(0)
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
}
