package app.ui.file

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.BaseComposeFragment
import appx.base.FlowBus
import colors.colorOf
import com.norvetor.scanner.R
import app.export2.FileListScreen
import app.export2.FileListCallbacks
import app.export2.FileListMoreMenuAction
import app.export2.FileListUiState
import kotlin.jvm.internal.getString as resString
import kotlinx.coroutines.launch
import model.FileNode
import model.fileRepository
import app.dialog.ListPopup

/**
 * Shows one folder's files and opens a rename, move and delete menu on long press.
 */
class FileListFragment : BaseComposeFragment() {

    lateinit var state: FileListUiState
    val allLabel: String = resString(R.string.all)
    val viewModel: FileListViewModel by viewModels()
    val sharedViewModel: FileViewModelShared by activityViewModels()

    private fun showItemMenu(view: View, x: Int, y: Int, node: FileNode) {
        val popup = ListPopup(view.context, false)
        popup.addItem(1, resString(R.string.rename), 0) { viewModel.rename(node) }
        popup.addItem(2, resString(R.string.move), 0) { viewModel.move(node) }
        val deleteText = resString(R.string.delete)
        val deleteTitle = SpannableString(deleteText)
        // The whole Delete label is coloured red.
        deleteTitle.setSpan(
            ForegroundColorSpan(colorOf(R.color.red)), 0, deleteText.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        popup.addItem(3, deleteTitle, 0) { viewModel.delete(node) }
        popup.show(view, x, y)
    }

    /**
     * Back is held while a selection is active.
     */
    override fun canGoBack(): Boolean = !state.isSelecting

    override fun loadFiles() {
        lifecycleScope.launch {
            viewModel.refresh()
        }
    }

    @Composable
    override fun ComposeContent() {
        FileListScreen(state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val repository = fileRepository
        val rootId = repository.folders.current.id
        // Falls back to the current folder when there are no arguments or no "fi" key.
        val folderId = arguments?.getLong("fi", rootId) ?: rootId
        val ihp = booleanArgument("ihp")
        val state = FileListUiState(
            ihp,
            { loadFiles() },
            FileListMoreMenuAction(this),
            FileListCallbacks(this, 6),
            FileListCallbacks(this, 7),
        )
        // Plain document taps are ignored here, and a folder tap only reloads.
        state.getAdapterItem().onItemClick = { _, _, _, _ -> }
        state.getAdapterItem().onFolderClick = { _, _ -> loadFiles() }
        // The menu is placed at the touch point recorded by the adapter.
        state.getAdapterItem().onItemLongClick = { view, x, y, node -> showItemMenu(view, x, y, node) }
        this.state = state
        repository.observe(this) { viewModel.refresh() }
        repository.store.load(folderId)
        // Set before load() so the first load already runs in argument mode.
        if (ihp) {
            viewModel.argumentMode = true
        }
        viewModel.load()
        // Repository changes, shared changes and tag re-sorting all lead to the same refresh.
        sharedViewModel.changes.observe(this) {
            viewModel.refresh()
        }
        viewModel.files.observe(this) { files ->
            state.getAdapterItem().submitList(files)
        }
        viewModel.viewMode.observe(this) { mode ->
            state.getAdapterItem().layoutMode = mode
        }
        viewModel.showModified.observe(this) { showModified ->
            state.getAdapterItem().showModifiedDate = showModified
        }
        FlowBus.with("TagsSorted").observe(this) {
            viewModel.refresh()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Files may have changed while the fragment was hidden, so it reloads when shown again.
        if (!hidden) {
            viewModel.refresh()
        }
    }
}
