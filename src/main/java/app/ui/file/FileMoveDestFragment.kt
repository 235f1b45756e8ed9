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
import app.update.FolderOpenJob
import app.update.FolderTreeLoader
import app.update.StartedLifecycleCollector
import app.export.FragmentTransitionManager
import app.export.MultiActionLambda
import app.export2.DebouncedClickListener
import app.export2.FileMoveDestBinder
import app.export2.FileMoveDestObserver
import app.export2.InitialLoadCoroutine
import app.nav.FragmentHosts
import app.util3.CoroutineLauncher
import com.norvetor.scanner.R
import kotlin.jvm.internal.b0_2

class FileMoveDestFragment : BaseFragment(R.layout.file_move_dest_fragment) {

    private val binding: FileMoveDestFragmentBinding by CoroutineLauncher.viewBinding(this, FileMoveDestBinder)
    private val viewModel: FileMoveDestViewModel by viewModels()
    private val adapter = FileListAdapter()
    /**
     * Defaults to true and is overridden in onCreate only when the argument is present.
     */
    private var showCopyAction: Boolean = true

    companion object {
        val ARG_FILE_IDS = "fis"
        val ARG_SHOW_COPY = "sc"
    }

    /**
     * Runs InitialLoadCoroutine in lifecycleScope, so it is cancelled if the fragment is
     * destroyed.
     */
    override fun detachFromHost() {
        CoroutineLauncher.launch(
            this.lifecycleScope, null, 0,
            InitialLoadCoroutine(this, null),
            3
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments bundle the default is kept.
        showCopyAction = arguments?.getBoolean(ARG_SHOW_COPY, showCopyAction)?: showCopyAction
        // Without an id array the fragment dismisses itself and returns. The view model never
        // receives ids, and no collector or folder load is started.
        val ids = this.objectArgument(ARG_FILE_IDS) as LongArray?  ?: run {
            val manager = FragmentHosts.findByWho(who)
            if (manager != null) {
                FragmentTransitionManager.dismiss(manager, this)
            }
            return
        }

        val vm = viewModel
        // The ids must be set before any move or copy runs, because moveFiles reads selectedIds.
        vm.selectedIds = ids
        val destination = vm.destination

        // This collector lives in lifecycleScope, so it stops when the fragment is destroyed.
        CoroutineLauncher.launch(
            lifecycleScope, null, 0,
            StartedLifecycleCollector(this, destination, FileMoveDestObserver(this, 0), null),
            3
        )

        // The first folder load runs in FolderTreeLoader.scope, not lifecycleScope, so destroying
        // the fragment does not cancel it.
        val id = viewModel.destination.currentFolder().id
        CoroutineLauncher.launch(
            FolderTreeLoader.scope, null, 0,
            FolderOpenJob(destination, id, null), 3
        )

        viewModel.results.observe(
            this,
            FunctionObserver(FileMoveDestObserver(this, 1), 8)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbarAction = binding.textCancel
        val refA = b0_2()
        toolbarAction.setOnClickListener(
            DebouncedClickListener(
                refA,
                toolbarAction,
                this,
                0
            )
        )

        // The click listener is set before the adapter is attached to the list.
        this.adapter.itemClickListener = MultiActionLambda(this, 2)

        val recyclerView = this.binding.recyclerView
        recyclerView.setItemAnimator(null)
        recyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
        recyclerView.setAdapter(this.adapter)

        val secondaryAction = binding.actionNewFolder
        val refB = b0_2()
        secondaryAction.setOnClickListener(
            DebouncedClickListener(
                refB,
                secondaryAction,
                this,
                1
            )
        )

        // This only changes visibility. A click listener is still attached below either way.
        binding.actionCopyTo.visibility = if (showCopyAction) View.VISIBLE else View.GONE

        val copyAction = binding.actionCopyTo
        val refC = b0_2()
        copyAction.setOnClickListener(
            DebouncedClickListener(
                refC,
                copyAction,
                this,
                2
            )
        )

        val moveAction = binding.actionMoveTo
        val refD = b0_2()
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
