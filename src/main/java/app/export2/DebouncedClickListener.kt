/*
 * Handles the buttons of the destination picker and chooses the action by clickType. A clickType
 * of 0 closes the fragment, 1 starts the folder-create flow for the current destination folder, 2
 * runs the copy, and any other value runs the move. Every branch goes through the same time-gap
 * debounce, whose last-tap timestamp lives in the LongRef passed in. Listeners built with one
 * shared ref therefore suppress each other's rapid taps. Suspending actions are launched in the
 * fragment's lifecycleScope, so they are cancelled with that scope.
 */
package app.export2

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.fragment.app.who
import androidx.lifecycle.lifecycleScope
import app.export.FragmentTransitionManager
import app.ui.file.FileMoveDestFragment
import app.util5.CommonUtils
import appx.widget.TextViewX
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Debounced click listener - prevents multiple rapid taps
 */
class DebouncedClickListener(
    private val clickTracker: Ref.LongRef,
    private val view: TextView,
    private val fragment: FileMoveDestFragment,
    private val clickType: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (clickType) {
            0 -> trackDebounceClick(clickTracker) {
                // This is a checked cast. If the view is not a TextViewX, it throws
                // ClassCastException before anything is closed.
                view as TextViewX
                val manager = CommonUtils.findByWho(fragment.who)
                if (manager != null) {
                    FragmentTransitionManager.closeFragment(manager, fragment)
                }
            }
            1 -> trackDebounceClick(clickTracker) {
                // The folder id is read at tap time, before the coroutine is launched.
                val id = fragment.viewModel.destination.currentFolder.id
                val model = fragment.viewModel
                fragment.lifecycleScope.launch {
                    FolderCreateDialogCoroutine(id, fragment, fragment, false, model, fragment)()
                }
            }
            2 -> trackDebounceClick(clickTracker) {
                fragment.lifecycleScope.launch {
                    CopyToDestCoroutine(fragment)()
                }
            }
            else -> trackDebounceClick(clickTracker) {
                fragment.lifecycleScope.launch {
                    MoveToDestCoroutine(fragment)()
                }
            }
        }
    }

    /**
     * Helper function to prevent rapid clicks (debouncing)
     */
    private inline fun trackDebounceClick(tracker: Ref.LongRef, action: () -> Unit) {
        val currentTime = SystemClock.elapsedRealtime()
        val diff = currentTime - tracker.element
        // The stamp is updated even for ignored taps, so steady fast tapping keeps suppressing.
        // With a 300 ms timeout, taps at 0, 200 and 400 ms run only the first.
        tracker.element = currentTime
        // The comparison is strict, so a gap exactly equal to the timeout is still ignored.
        if (diff > ViewConfiguration.getDoubleTapTimeout().toLong()) {
            action()
        }
    }
}
