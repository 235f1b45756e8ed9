/*
 * Handles taps on the file selection screen's action controls, choosing one action by the kind
 * given at construction: 0 merges the selection, 1 asks before deleting it, 2 closes the screen, 3
 * toggles select-all, 4 loads the selected pages, and any other value opens the move destination
 * picker. The selection is read from the fragment's adapter on each tap. The delete confirmation
 * hands off to FileSelectCallback with kind 4, which falls to that class's else branch and runs
 * the deletion in the view model's scope.
 */
package app.export2

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.who
import androidx.lifecycle.lifecycleScope
import app.dialog.BottomSheetAlertDialog
import app.export.FragmentTransitionManager
import app.ui.file.FileMergeFragment
import app.ui.file.FileMoveDestFragment
import app.ui.file.FileSelectFragment
import app.update.OcrPageSource
import app.util5.CommonUtils
import com.norvetor.scanner.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

// Every branch ignores clicks that arrive within the double-tap timeout of the previous one.
class FileActionClickListener(private val lastClickTime: Ref.LongRef, private val clickedView: View, private val fragment: FileSelectFragment, private val kind: Int) : View.OnClickListener{
    /**
     * The stored time is updated even when a tap is ignored, and any listener given the same
     * LongRef shares that one clock. So if the last tap was long ago, taps at 1000, 1200 and 1400
     * ms with a 300 ms timeout run only the first action, because each ignored tap still moves the
     * stored time forward.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val now = SystemClock.elapsedRealtime()
                val delta = now - lastClickTime.element
                lastClickTime.element = now
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    // The cast throws ClassCastException unless the clicked view is a TextView;
                    // kinds 2 and 3 require an ImageView instead.
                    clickedView as TextView
                    val selected = fragment.adapter.selected
                    if (selected != null) {
                        val list = selected.toList()
                        // Merging needs at least two documents, so a selection of zero or one does
                        // nothing; the ids follow the selection's iteration order.
                        if (list.size > 1) {
                            val ids = list.map { it.id }.toLongArray()
                            val manager = FragmentTransitionManager.instances
                            CommonUtils.getDefault().start(FileMergeFragment.newInstance(ids), 2, emptyArray<String>().toList())
                            // This fragment is dismissed once the merge screen is shown over it, so
                            // the screen beneath both stays hidden.
                            val fid = CommonUtils.getByName(fragment.who)
                            if (fid != null) {
                                FragmentTransitionManager.closeFragment(fid, fragment)
                            }
                        }
                    }
                }
            }
            1 -> {val now = SystemClock.elapsedRealtime()
                val delta = now - lastClickTime.element
                lastClickTime.element = now
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    clickedView as TextView
                    val ctx = fragment.requireContext()
                    val dialog = BottomSheetAlertDialog(ctx)
                    dialog.setTitle(fragment.getString(R.string.delete))
                    dialog.setMessage(fragment.getString(R.string.alert_ensure_delete_files))
                    // Nothing is deleted here; the positive button runs FileSelectCallback kind 4,
                    // which reads the selection at the moment of confirmation, not at the time of
                    // this tap.
                    dialog.setPositiveButton(null, FileSelectCallback(fragment, 4))
                    dialog.show()
                }}
            // The screen is closed only when getByName returns an entry for the fragment's who
            // value; a null result leaves it open.
            2 -> {
                val now = SystemClock.elapsedRealtime()
                val delta = now - lastClickTime.element
                lastClickTime.element = now
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    clickedView as ImageView
                    val manager = FragmentTransitionManager.instances
                    val who = CommonUtils.getByName(fragment.who)
                    if (who != null) {
                        FragmentTransitionManager.closeFragment(who, fragment)
                    }
                }
            }
            3 -> {
                val now = SystemClock.elapsedRealtime()
                val delta = now - lastClickTime.element
                lastClickTime.element = now
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    clickedView as ImageView
                    val adapter = fragment.adapter
                    val selected = adapter.selected
                    // All counts as selected when the selection size equals the adapter's document
                    // count, e.g. 5 of 5; then the tap clears the selection, while 3 of 5 makes it
                    // fill the selection instead.
                    val allSelected =
                        selected != null && selected.size == adapter.docCount
                    val adapter2 = fragment.adapter
                    if (allSelected) {
                        val selected2 = adapter2.selected
                        if (selected2 != null) {
                            selected2.clear()
                            val callback = adapter2.onSelectionChanged
                            if (callback != null) {
                                callback.invoke(selected2)
                            }
                            // Every row is redrawn, because the check state of any row may have
                            // changed.
                            adapter2.notifyDataSetChanged()
                        }
                    } else {
                        val selected2 = adapter2.selected
                        if (selected2 != null) {
                            // Only OcrPageSource rows are added, so rows of other types stay
                            // unselected.
                            val filtered = adapter2.currentList.filterIsInstance<OcrPageSource>()
                            selected2.addAll(filtered)
                            val callback = adapter2.onSelectionChanged
                            if (callback != null) {
                                callback.invoke(selected2)
                            }
                            adapter2.notifyDataSetChanged()
                        }
                    }}
            }
            4 -> {
                val now = SystemClock.elapsedRealtime()
                val delta = now - lastClickTime.element
                lastClickTime.element = now
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    clickedView as TextView
                    // lifecycleScope cancels the page load if the fragment's lifecycle is
                    // destroyed before it finishes.
                    fragment.lifecycleScope.launch {
                        loadSelectedPages(fragment)
                    }
                }
            }
            else -> {
                val now = SystemClock.elapsedRealtime()
                val delta = now - lastClickTime.element
                lastClickTime.element = now
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    clickedView as TextView
                    val selected = fragment.adapter.selected
                    val ids = selected?.map { it.id }
                    // A null or empty selection opens nothing; otherwise the destination picker
                    // receives the ids of every selected item.
                    if (!ids.isNullOrEmpty()) {
                        val ctx = CommonUtils.newMoveDestFragment(ids.toLongArray(), true)
                        val manager = FragmentTransitionManager.instances
                        CommonUtils.getDefault().start(ctx, 2, emptyArray<String>().toList())
                    }
                }
            }
        }
    }
}
