/*
 * Holds the drawing screen's Compose state: the chosen bottom-menu item and tool step, pen and
 * highlight settings, signatures, and a pager over the scan pages. onToolSelected toggles a menu
 * item. Choosing the active item returns mode and step to 0, and choosing another item sets both
 * and drives the current page's controller. Reads of the current page always go through
 * pageManager's current page.
 */
package app.compose.widget

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.lifecycleScope

import app.ui.BaseComposeFragment

import app.widget.doodle.ToolMode
import app.widget.doodle.SelectableStep
import kotlinx.coroutines.launch
import app.compose2.BottomMenuId

class DoodleScreenState(
    scanPages: ArrayList<*>,
    page: Int,
    signatures: List<Any?>,
    strokeWidth: Float,
    penColor: Color,
    highlightColor: Color,
    enabled: Boolean
) {
    /**
     * A fixed list of nine colours; it does not follow changes to the pen or highlight colour.
     */
    val palette = listOf(
        Color(4294967295L), Color(4278190080L), Color(4292880681L), Color(4294939956L),
        Color(4294952704L), Color(4294965048L), Color(4283155287L), Color(4282155775L),
        Color(4289292031L)
    )
    /**
     * Stays null until something assigns it; while it is null, menu 181 only resets mode and step.
     */
    val fragmentRef = mutableStateOf(null as BaseComposeFragment?)
    val modeState = mutableStateOf(BottomMenuId(0))
    val stepState = mutableStateOf(ToolMode(0))
    /**
     * Copied into a snapshot list, so adding or removing signatures recomposes readers without
     * touching the caller's list.
     */
    val signatures = signatures.toMutableStateList()
    val pageManager: PagerPages
    val strokeWidth = mutableFloatStateOf(strokeWidth)
    val penColor = mutableStateOf(penColor)
    val highlightColor = mutableStateOf(highlightColor)
    /**
     * Keeps the caller's list itself, so the pager's size lambda sees later changes to it.
     */
    val pages: List<Any?> = scanPages
    val enabled = enabled

    // False while a text edit is open or a selectable step on the current page is selected.
    val isInteractive: Boolean
        get() = when (stepState.value.value) {
            // Steps 1 and 3 block interaction without looking at the page.
            1, 3 -> false

            else -> {
                // Only the current page's view is checked; a page whose view is not yet made
                // counts as idle.
                val view = pageManager.getPage(pageManager.pagerState.currentPage).view
                // Visibility 0 is View.VISIBLE, so an open text field counts as busy, as does any
                // selected step: the touched, pending or stored one.
                val busy = view != null && (view.editText.visibility == 0 ||
                    view.touchedStep?.selected == true ||
                    (view.pendingStep as? SelectableStep)?.selected == true ||
                    view.steps.any { it is SelectableStep && it.selected })
                !busy
            }
        }

    val mode: Int
        get() = modeState.value.value

    // Counts changes of the current page's marks, so the undo/redo row recomposes.
    val historyVersion = mutableIntStateOf(0)

    // The brush options' height in px, the room the undo/redo row and the page make for them.
    val brushOptionsHeight = mutableIntStateOf(0)

    // The undo/redo row's tooltip; nothing shows it yet.
    var isTooltipUndoRedoShowing by mutableStateOf(false)

    init {
        // The page count is read lazily through the lambda, and pages is already set because
        // property initializers run before this block.
        pageManager = PagerPages(page, { pages.size }, 2)
    }

    /**
     * Ids other than 171, 180 and 181 are ignored.
     */
    fun onToolSelected(menuId: Int) {
        val manager = pageManager
        when (menuId) {
            171 -> {
                // Tapping 171 again switches it off; in both cases the page's editor is closed.
                if (mode == 171) {
                    setMode(0)
                    setStep(0)
                } else {
                    setMode(menuId)
                    setStep(1)
                }
                manager.getPage(manager.pagerState.currentPage).hideEditor()
            }
            180 -> {
                if (mode == 180) {
                    setMode(0)
                    setStep(0)
                    manager.getPage(manager.pagerState.currentPage).hideEditor()
                } else {
                    setMode(menuId)
                    setStep(2)
                    val controller = manager.getPage(manager.pagerState.currentPage)
                    // The view is put in mode 2 and text entry starts at its centre; with no view
                    // yet, only mode and step change.
                    controller.view?.setMode_z8_F67U(2)
                    val view = controller.view
                    if (view != null) {
                        view.beginTextAt(view.measuredWidth / 2, view.measuredHeight / 2)
                    }
                }
            }
            181 -> {
                // Always resets mode and step first, then opens the page sheet in the fragment's
                // lifecycle scope, so the work is cancelled with that lifecycle.
                setMode(0)
                setStep(0)
                manager.getPage(manager.pagerState.currentPage).hideEditor()
                val fragment = fragmentRef.value
                if (fragment != null) {
                    fragment.lifecycleScope.launch { launchPageSheet(fragment, this@DoodleScreenState) }
                }
            }
        }
    }

    fun setMode(value: Int) {
        // Writing a new wrapped value recomposes every reader of mode.
        modeState.value = BottomMenuId(value)
    }

    fun setStep(value: Int) {
        stepState.value = ToolMode(value)
    }
}
