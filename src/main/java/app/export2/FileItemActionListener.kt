package app.export2

import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.compose2.ActionHandler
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
        // actionType 0 renames the folder. Any other value opens a delete confirmation sheet whose
        // positive button goes to ActionHandler with code 12.
        when (actionType) {
            0 -> {
                // lifecycleScope cancels the rename when the fragment's lifecycle is destroyed.
                fragment.lifecycleScope.launch {
                    renameFileCoroutine(folder, fragment)
                }

            }

            else -> {
                BottomSheetAlertDialog(fragment.requireContext()).apply {
                    title = m_2.s(R.string.delete)
                    okText = m_2.s(R.string.alert_ensure_delete_folder)
                    setPositiveButton(null, ActionHandler(12, fragment, folder))
                }.showDialog()
            }
        }
    }

}
