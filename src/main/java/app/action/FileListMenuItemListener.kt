package app.action

import android.widget.TextView
import app.dialog.ListPopup
import app.dialog.PopupItemListener
import app.export2.FileListCallbacks
import app.export2.FileMenuItem
import app.ui.file.FileListFragment

/**
 * An item of the file list's more menu (FileListMoreMenuAction): 0 new folder, 1 sort, 2 list or
 * grid. It closes the menu and runs the title menu's action of the same entry (FileListCallbacks
 * type 6, entries 1 to 3).
 */
class FileListMenuItemListener(private val fragment: FileListFragment, private val index: Int) : PopupItemListener {
    override fun onItemClick(popup: ListPopup, view: TextView) {
        popup.dismiss()
        FileListCallbacks(fragment, 6)(FileMenuItem(index + 1))
    }
}
