/*
 * Lets the user pick a destination folder for a set of documents and then act on them there.
 * onCreate reads the ids and the copy flag from the arguments, and closes the screen when no ids
 * were given. It then stores the ids in the view model, starts collecting the folder loader's
 * updates and opens the loader's current folder. It also observes the view model's results.
 * onViewCreated wires the cancel, new-folder, copy and move buttons to debounced listeners, each
 * with its own kind number, and makes a folder tap open that folder.
 */
package app.ui.file

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.fragment.app.who
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.scan.databinding.FileMoveDestFragmentBinding
import app.ui.BaseFragment
import app.ui.doc2.FunctionObserver
import app.update.FolderTreeLoader
import app.update.StartedLifecycleCollector
import app.export.FragmentTransitionManager
import app.export2.DebouncedClickListener
import app.export2.FileMoveDestBinder
import app.export2.FileMoveDestObserver
import app.export2.InitialLoadCoroutine
import app.util5.CommonUtils
import app.update.OcrTaskSource
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util3.CoroutineLauncher
import com.norvetor.scanner.R
import kotlin.jvm.internal.Ref

class FileMoveDestFragment : BaseFragment(R.layout.file_move_dest_fragment) {

    val binding: FileMoveDestFragmentBinding by CoroutineLauncher.viewBinding(this, FileMoveDestBinder())
    val viewModel: FileMoveDestViewModel by viewModels()
    val adapter = FileListAdapter()
    /**
     * Defaults to true, so the copy button stays visible unless the arguments carry ARG_SHOW_COPY
     * set to false.
     */
    private var showCopyAction: Boolean = true

    companion object {
        val ARG_FILE_IDS = "fis"
        val ARG_SHOW_COPY = "sc"
    }

    /**
     * Launched in lifecycleScope, so the coroutine is cancelled once this fragment is destroyed.
     */
    override fun detachFromHost() {
        lifecycleScope.launch { InitialLoadCoroutine.run(this@FileMoveDestFragment) }
    }

    /**
     * Opens the folder [id] in FolderTreeLoader.scope, then hands it to this screen: its item goes out
     * before it is the current folder, and maybe before this screen collects.
     */
    private fun open(id: Long) = lifecycleScope.launch {
        withContext(FolderTreeLoader.scope.coroutineContext) { viewModel.destination.loadFolder(id) }
        // Runs only after the load returns, passing the now current folder straight to the same
        // observer kind the collector uses.
        FileMoveDestObserver(this@FileMoveDestFragment, 0)(viewModel.destination.currentFolder)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getBoolean falls back to the current value when the key is absent, and the elvis keeps
        // it when there are no arguments at all.
        showCopyAction = arguments?.getBoolean(ARG_SHOW_COPY, showCopyAction)?: showCopyAction
        // Without ids the screen closes itself if a manager is found and returns, so no collector,
        // folder load or observer is set up and selectedIds stays empty.
        val ids = this.objectArgument(ARG_FILE_IDS) as LongArray?  ?: run {
            val manager = CommonUtils.getByName(who)
            if (manager != null) {
                FragmentTransitionManager.closeFragment(manager, this)
            }
            return
        }

        val vm = viewModel
        // moveFiles reads these ids later, so they are stored before any button listener exists.
        vm.selectedIds = ids
        val destination = vm.destination

        // Uses observer kind 0, the same kind that open uses after each load.
        lifecycleScope.launch { StartedLifecycleCollector(this@FileMoveDestFragment, destination, FileMoveDestObserver(this@FileMoveDestFragment, 0)).collect() }

        // The first folder opened is whichever folder the loader starts on.
        val id = viewModel.destination.currentFolder.id
        open(id)

        viewModel.results.observe(
            this,
            FunctionObserver(FileMoveDestObserver(this, 1), 8)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbarAction = binding.textCancel
        val refA = Ref.LongRef()
        // Each button gets its own LongRef, so the listeners keep separate state.
        toolbarAction.setOnClickListener(
            DebouncedClickListener(
                refA,
                toolbarAction,
                this,
                0
            )
        )

        // The click listener is set before the adapter is attached to the list.
        // A folder tap opens it as the destination (MultiActionLambda kind 2).
        this.adapter.onFolderClick = { _, item ->
            if (item is OcrTaskSource) open(item.id)
        }

        val recyclerView = this.binding.recyclerView
        recyclerView.setItemAnimator(null)
        recyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
        recyclerView.setAdapter(this.adapter)

        val secondaryAction = binding.actionNewFolder
        val refB = Ref.LongRef()
        secondaryAction.setOnClickListener(
            DebouncedClickListener(
                refB,
                secondaryAction,
                this,
                1
            )
        )

        // GONE also removes the button's space from the layout; its listener is still set below.
        binding.actionCopyTo.visibility = if (showCopyAction) View.VISIBLE else View.GONE

        val copyAction = binding.actionCopyTo
        val refC = Ref.LongRef()
        copyAction.setOnClickListener(
            DebouncedClickListener(
                refC,
                copyAction,
                this,
                2
            )
        )

        val moveAction = binding.actionMoveTo
        val refD = Ref.LongRef()
        moveAction.setOnClickListener(
            DebouncedClickListener(
                refD,
                moveAction,
                this,
                3
            )
        )
    }
}
