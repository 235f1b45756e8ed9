/*
 * Shows a file list in forced selection mode and enables bulk actions on the checked items.
 * onCreate reads the arguments, fills the view model with either every file or the service's
 * current folder, and observes the sorted list. onViewCreated seeds the adapter's selection from
 * the passed ids, picks a grid or a linear layout and wires the six buttons. updateButtonStates
 * recomputes the enabled buttons from adapter.selected, and because it reads the view binding it
 * only works once the view exists.
 */
package app.ui.file

import android.os.Bundle
import android.view.View
import androidx.collection.ArraySet
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.BaseFragment
import app.cache.UiConfig
import com.norvetor.scanner.R
import app.export2.FileActionClickListener
import app.export2.FileSelectBindingFactory
import app.export2.FileSelectCallback
import kotlin.jvm.internal.Ref
import l1.m_2
import app.ui.doc2.FunctionObserver
import app.update.OcrPageSource
import app.update.OcrServiceLocator
import app.util3.CoroutineLauncher

class FileSelectFragment : BaseFragment(R.layout.file_select_fragment) {

    /**
     * Argument keys read in onCreate; callers must put the folder id, the id array and the boolean
     * under exactly these keys.
     */
    companion object {
        const val ARG_ID = "fi"
        const val ARG_IDS = "sfi"
        const val ARG_FLAG = "ir"
    }

    val binding by CoroutineLauncher.viewBinding(this, FileSelectBindingFactory::bind)

    val viewModel: FileListViewModel by viewModels()

    val adapter = FileListAdapter()
    var folderId: Long = 0L
    var selectedIds: LongArray? = null

    /**
     * A null or empty selection disables all four buttons. Otherwise move and delete are on,
     * export needs every item to be an OcrPageSource, and merge needs that plus at least two
     * items. For example, two pages enable all four, one page leaves merge off, and a page plus
     * any other item leaves export and merge off.
     */
    fun updateButtonStates() {
        val selected = adapter.selected
        var canMerge = false
        var canDelete = true
        var allPages: Boolean
        var canExport: Boolean
        if (selected != null && !selected.isEmpty()) {
            // Page-only actions need every selected item to be a page
            allPages = selected.all { it is OcrPageSource }
            canMerge = selected.size > 1 && allPages
            canExport = true
        } else {
            allPages = false
            canDelete = false
            canExport = false
        }
        val views = binding
        views.textExport.setEnabled(allPages)
        views.textMove.setEnabled(canExport)
        views.textMerge.setEnabled(canMerge)
        views.textDelete.setEnabled(canDelete)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        folderId = longArgument(ARG_ID)
        selectedIds = objectArgument(ARG_IDS) as LongArray?
        val flag = booleanArgument(ARG_FLAG)

        // With the flag set the full file list is loaded; otherwise the list is the service's
        // current folder, read right after the observer is registered.
        if (flag) {
            viewModel.loadAllFiles()
            val service = OcrServiceLocator.INSTANCE
            service.observe(this, FileSelectCallback(this, 0))
        } else {
            val ocrService = OcrServiceLocator.INSTANCE
            ocrService.observe(this, FileSelectCallback(this, 1))
            viewModel.setFiles(ocrService.currentFolder())
        }

        // Registered in both branches, so the sorted list is observed whichever source filled it.
        viewModel.sortedFiles.observe(this, FunctionObserver(FileSelectCallback(this, 2), 9))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The count shows 0 while no selection set exists yet.
        binding.textCount.setText(m_2.s(R.string.selectedItemCount, adapter.selected?.size ?: 0))

        val backButton = binding.imageClose
        // Each button gets its own LongRef, so this state is never shared between buttons.
        val lastClickTime1 = Ref.LongRef()
        backButton.setOnClickListener(FileActionClickListener(lastClickTime1, backButton, this, 2))

        val selectAllButton = binding.imageSelectAll
        val lastClickTime2 = Ref.LongRef()
        selectAllButton.setOnClickListener(FileActionClickListener(lastClickTime2, selectAllButton, this, 3))

        val ids = selectedIds
        // Ensures a selection set exists before the passed ids are applied to the current list.
        if (adapter.selected == null) {
            adapter.selected = ArraySet(0)
        }
        adapter.apply_pending_selection(adapter.currentList, ids)
        // Every row is rebound only when the mode actually changes.
        if (!adapter.selectionMode) {
            adapter.selectionMode = true
            adapter.notifyDataSetChanged()
        }

        adapter.onSelectionChanged = FileSelectCallback(this, 3)

        // Display mode 1 gives a three-column grid and any other value a single-column list, with
        // adapter.layoutMode set to match.
        val lm = if (UiConfig.getFileDisplayMode() == 1) {
            adapter.layoutMode = 1
            GridLayoutManager(getContext(), 3)
        } else {
            adapter.layoutMode = 0
            LinearLayoutManager(getContext())
        }

        val views = binding
        val rv = views.recyclerView
        // With no item animator, rows change without animation when the selection is redrawn.
        rv.itemAnimator = null
        rv.layoutManager = lm
        rv.adapter = adapter

        // Runs once here so the buttons reflect the pre-selected ids before any selection change
        // is reported.
        updateButtonStates()

        val ocrButton = binding.textExport
        val lastClickTime3 = Ref.LongRef()
        ocrButton.setOnClickListener(FileActionClickListener(lastClickTime3, ocrButton, this, 4))

        val exportButton = binding.textMove
        val lastClickTime4 = Ref.LongRef()
        exportButton.setOnClickListener(FileActionClickListener(lastClickTime4, exportButton, this, 5))

        val mergeButton = binding.textMerge
        val lastClickTime5 = Ref.LongRef()
        mergeButton.setOnClickListener(FileActionClickListener(lastClickTime5, mergeButton, this, 0))

        val deleteButton = binding.textDelete
        val lastClickTime6 = Ref.LongRef()
        deleteButton.setOnClickListener(FileActionClickListener(lastClickTime6, deleteButton, this, 1))
    }
}
