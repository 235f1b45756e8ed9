/*
 * Handles a popup item click for one folder. An actionType of 0 starts a rename in the fragment's
 * lifecycle scope. Any other value asks for confirmation in a bottom sheet, and on confirm runs
 * SelectedFilesAction on the folder in the view-model scope.
 */
package app.export2

import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.ui.file.FileListFragment
import com.norvetor.scanner.R
import app.update.OcrItem
import app.dialog.BottomSheetAlertDialog
import app.dialog.ListPopup
import app.dialog.PopupItemListener
import l1.m_2
import kotlinx.coroutines.launch

class FileItemActionListener(private val fragment: FileListFragment, private val folder: OcrItem, private val actionType: Int) :
    PopupItemListener {

    override fun onItemClick(popup: ListPopup, view: TextView) {
        when (actionType) {
            0 -> {
                // The rename is cancelled if the fragment's lifecycle ends first.
                fragment.lifecycleScope.launch {
                    renameFileCoroutine(folder, fragment)
                }

            }

            else -> {
                BottomSheetAlertDialog(fragment.requireContext()).apply {
                    setTitle(m_2.s(R.string.delete))
                    setMessage(m_2.s(R.string.alert_ensure_delete_folder))
                    // What ActionHandler's code 12 (app.compose2, not built) runs: the item is
                    // deleted in the list's view-model scope.
                    setPositiveButton(null) {
                        val model = fragment.viewModel
                        // Launching in the view-model scope keeps the delete running after the
                        // dialog closes, until the view model is cleared.
                        model.viewModelScope.launch { SelectedFilesAction(arrayOf(folder), model).run() }
                    }
                }.show()
            }
        }
    }

}
