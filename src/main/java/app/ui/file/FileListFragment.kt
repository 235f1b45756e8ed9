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
import app.util.colorOf
import com.norvetor.scanner.R
import app.export2.FileListScreen
import app.export2.FileListCallbacks
import app.export2.FileListMoreMenuAction
import app.export2.FileListUiState
import l1.m_2.s as resString
import kotlinx.coroutines.launch
import app.export2.FileItemActionListener
import app.update.OcrItem as FileNode
import app.update.OcrServiceLocator
import app.dialog.ListPopup
import app.messaging.StatsReporter
import app.util5.CommonUtils
import app.update.OcrPageSource
import app.ui.helper.AppHelper
import app.export.FragmentTransitionManager
import com.umeng.analytics.MobclickAgent
import l1.AppContext
import app.export2.FileListCallbacks as FilesObserver

/**
 * Shows one folder's files and opens a rename, move and delete menu on long press.
 */
class FileListFragment : BaseComposeFragment() {

    lateinit var state: FileListUiState
    var folderId = 0L
    val allLabel: String = resString(R.string.all)
    val viewModel: FileListViewModel by viewModels()
    val sharedViewModel: FileViewModelShared by activityViewModels()

    private fun showItemMenu(view: View, x: Int, y: Int, node: FileNode) {
        val popup = ListPopup(view.context, false)
        popup.addItem(1, resString(R.string.rename), 0, FileItemActionListener(this, node, 0))
        popup.addItem(2, resString(R.string.move), 0) { _, _ -> viewModel.move(node) }
        val deleteText = resString(R.string.delete)
        val deleteTitle = SpannableString(deleteText)
        // The whole Delete label is coloured red.
        deleteTitle.setSpan(
            ForegroundColorSpan(colorOf(R.color.red)), 0, deleteText.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        popup.addItem(3, deleteTitle, 0, FileItemActionListener(this, node, 1))
        popup.showAt(view, x, y)
    }

    /**
     * Back is held while a selection is active.
     */
    override val isBackEnabled: Boolean get() = !state.isSelectMode()

    fun loadFiles() {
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
        val repository = OcrServiceLocator.INSTANCE
        val rootId = repository.currentFolder().id
        // Falls back to the current folder when there are no arguments or no "fi" key.
        folderId = arguments?.getLong("fi", rootId) ?: rootId
        val ihp = booleanArgument("ihp")
        val state = FileListUiState(
            ihp,
            { loadFiles() },
            FileListMoreMenuAction(this),
            FileListCallbacks(this, 6),
            FileListCallbacks(this, 7),
        )
        // A document tap opens it (ListLambdas kind 2). A folder tap opens that folder's list in
        // the Files tab, as ListLambdas kind 2 does; the entry -100 opens the conversion records
        // (ConvertFileFragment).
        state.getAdapterItem().onItemClick = { _, _, _, item ->
            if (item is OcrPageSource) {
                MobclickAgent.onEvent(AppContext.get(), "xd_click_doc_open")
                val fragment = AppHelper.newDocFragment(item.id)
                FragmentTransitionManager.getDefault().start(fragment, 2, arrayOf<String>().toList())
            }
        }
        state.getAdapterItem().onFolderClick = { _, node ->
            if (node.id == -100L) {
                // The entry with id -100 opens the convert screen
                val fragment = AppHelper.newConvertFragment(1)
                FragmentTransitionManager.getDefault().start(fragment, 3, arrayOf<String>().toList())
            } else {
                StatsReporter.reportFileListView(CommonUtils.newFileListFragment(node.id, false))
            }
        }
        // The menu is placed at the touch point recorded by the adapter.
        state.getAdapterItem().onItemLongClick = { view, x, y, node -> showItemMenu(view, x, y, node) }
        this.state = state
        val handler = app.ui.doc2.ClickHandlerLambda(folderId, this, 2)
        repository.observe(this, handler)
        // The list is loaded once its folder is open. The folder's item is emitted once, maybe before
        // this list collects, so the opened folder is handed to the list here too.
        lifecycleScope.launch {
            repository.cache.loadFolder(folderId)
            repository.cache.openFolders.lastOrNull { it.id == folderId }?.let { handler(it as Object) }
            viewModel.load()
        }
        // Set before load() so the first load already runs in argument mode.
        if (ihp) {
            viewModel.isBatched = true
        }
        // Repository changes, shared changes and tag re-sorting all lead to the same refresh.
        viewModel.sortedFiles.observe(this) { FilesObserver(this, 0)(it) }
        (sharedViewModel.displayModeLiveData as androidx.lifecycle.LiveData<Any?>).observe(this) { mode ->
            state.getAdapterItem().layoutMode = ((mode as app.core.Result<*>).value as app.crop.model.FileDisplayMode).value
        }
        sharedViewModel.displayModeLiveData.observe(this) { FilesObserver(this, 8)(it) }
        // The shared model publishes the display mode; a change there reloads the list too.
        sharedViewModel.displayModeLiveData.observe(this) {
            viewModel.refresh()
        }
        viewModel.showModified.observe(this) { showModified ->
            state.getAdapterItem().showModifiedDate = showModified
        }
        // The tag chips (top level only) follow the stored tags; a change of the tags reloads them.
        if (ihp) viewModel.tags.observe(this) { FilesObserver(this, 2)(it) }
        if (ihp) viewModel.loadTags()
        // The document count, which the top level's title shows.
        viewModel.loadedFiles.observe(this) { FilesObserver(this, 1)(it) }
        FlowBus.with<Any?>("TagsSorted").observe(this) {
            viewModel.refresh()
            if (ihp) viewModel.loadTags()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Files may have changed while the fragment was hidden, and folders opened above it may
        // be open, so when shown again those are closed and its own folder is read again.
        if (!hidden) {
            val open = OcrServiceLocator.INSTANCE.cache.openFolders
            val own = open.indexOfLast { it.id == folderId }
            if (own >= 0) open.subList(own + 1, open.size).clear()
            lifecycleScope.launch {
                OcrServiceLocator.INSTANCE.cache.loadFolder(folderId)
                viewModel.refresh()
            }
        }
    }
}
