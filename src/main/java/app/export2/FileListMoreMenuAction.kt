/*
 * Builds the more-options popup for the file list and shows it anchored to the fragment's view.
 * The new folder, sort and display mode items use FileListMenuItemListener with indexes 0 to 2,
 * while the select item uses AppServices.INSTANCE as its listener.
 */
package app.export2

import androidx.core.util.TypedValueCompat
import app.action.FileListMenuItemListener
import app.cache.UiConfig
import app.dialog.ListPopup
import app.sdk2.AppServices
import app.system.DisplayInfoProvider
import app.ui.file.FileListFragment
import com.norvetor.scanner.R

class FileListMoreMenuAction(
    private val `$this_showFileMenu`: FileListFragment,
) : () -> Unit {
    override operator fun invoke() {
        val view = `$this_showFileMenu`.view
        // Without a view there is nothing to anchor the popup to, so the call does nothing.
        if (view == null) {
            return
        }
        val context = `$this_showFileMenu`.requireContext()
        val listPopup = ListPopup(context, true)
        val text = l1.m_2.s(R.string.newFolder)
        val newFolderIcon = R.drawable.ic_file_new
        val newFolderListener = FileListMenuItemListener(`$this_showFileMenu`, 0)
        // Item ids 1 to 4 use the same numbering as the menu actions FileListCallbacks dispatches:
        // 1 new folder, 2 sort, 3 display mode, 4 select.
        listPopup.addItem(1, text, newFolderIcon, newFolderListener)

        val sortText = l1.m_2.s(R.string.fileSortBy)
        val sortIcon = R.drawable.ic_file_sort
        val sortListener = FileListMenuItemListener(`$this_showFileMenu`, 1)
        listPopup.addItem(2, sortText, sortIcon, sortListener)

        val displayMode = UiConfig.getFileDisplayMode()
        // Mode 1 gets the list icon, and any other value gets the grid icon.
        val modeIcon = if (displayMode == 1) {
            R.drawable.ic_file_list
        } else {
            R.drawable.ic_file_grid
        }
        val modeText = l1.m_2.s(R.string.toggleDisplayMode)
        val modeListener = FileListMenuItemListener(`$this_showFileMenu`, 2)
        listPopup.addItem(3, modeText, modeIcon, modeListener)

        val selectText = l1.m_2.s(R.string.select)
        val selectIcon = R.drawable.ic_file_select
        listPopup.addItem(4, selectText, selectIcon, AppServices.INSTANCE)

        val displayInfo = DisplayInfoProvider.current
        val metrics = displayInfo.metrics()
        // The vertical offset is 64dp converted to pixels for the current display and then
        // truncated, so at density 2.0 it is 128.
        val dpValue = TypedValueCompat.dpToPx(64f, metrics)
        val yOffset = dpValue.toInt()
        val containerWidth = view.width
        listPopup.showAt(view, containerWidth, yOffset)
    }
}
