/*
 * Shows the documents picked for a merge as a list whose rows can be dragged, and starts the merge
 * from its done button. onCreate reads the document ids from the arguments and closes the screen
 * when there are none. It then launches the load of those documents in the view model's scope and
 * submits each loaded result to the adapter. onViewCreated wires the done button, sets up the list
 * and attaches a drag helper. The helper's callback copies the adapter's current rows into the
 * view model's selectedFiles, the list the merge reads.
 */
package app.ui.file

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.fragment.app.who
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.drag.createDragSwipeHelper
import app.export.FragmentTransitionManager
import app.export2.FileMergeAdapter
import app.export2.FileMergeBindFunction
import app.export2.loadFileMergeItems
import kotlinx.coroutines.launch
import app.util5.CommonUtils
import app.scan.databinding.FileMergeFragmentBinding
import app.ui.BaseFragment
import app.ui.doc2.FunctionObserver
import app.update.ActionClickListener
import app.update.OcrItem
import app.util3.CoroutineLauncher
import com.norvetor.scanner.R
import kotlin.jvm.internal.Ref

class FileMergeFragment : BaseFragment(R.layout.file_merge_fragment) {

    val binding: FileMergeFragmentBinding by CoroutineLauncher.viewBinding(this, FileMergeBindFunction)
    val viewModel: FileMergeViewModel by viewModels()
    /**
     * Created with the fragment rather than with its view, so it keeps its rows when the view is
     * rebuilt; onViewCreated attaches it to each new list.
     */
    val adapter = FileMergeAdapter()

    companion object {
        // Key for the LongArray of document ids; newInstance writes it and onCreate reads it back.
        val ARG_FILE_IDS = "fis"

        /** The merge screen for the documents [ids], in that order. */
        fun newInstance(ids: LongArray): FileMergeFragment = FileMergeFragment().apply {
            arguments = Bundle().apply { putLongArray(ARG_FILE_IDS, ids) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this argument the screen asks the manager found by who to close it and returns,
        // so no load starts and no observer is registered.
        val ids = this.objectArgument(ARG_FILE_IDS) as LongArray?
            ?: run {
                val manager = CommonUtils.getByName(who)
                if (manager != null) {
                    FragmentTransitionManager.closeFragment(manager, this)
                }
                return
            }

        val model = viewModel
        // The load is tied to the view model's scope, not to the fragment's lifecycle.
        model.viewModelScope.launch { loadFileMergeItems(model, ids) }
        // The fragment itself is the owner, so results reach the adapter even before the view
        // exists; each result's value is expected to be a List.
        viewModel.mergedResult.observe(
            this, FunctionObserver(
                // The loaded documents are listed in the order of the ids.
                { adapter.submitList((it as app.core.Result<*>).value as List<*>, null) },
                7
            )
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        val mergeButton = binding.textComplete
        // A new LongRef for each view creation, passed to the listener as mutable state of its
        // own.
        var lastClick = Ref.LongRef()
        mergeButton.setOnClickListener(
            ActionClickListener(
                lastClick,
                mergeButton,
                this,
                4
            )
        )

        val recyclerView = binding.recyclerView
        recyclerView.setItemAnimator(null)
        recyclerView.setLayoutManager(LinearLayoutManager(this.requireContext()))
        recyclerView.setAdapter(adapter)

        // Rows are dragged to set the merge order (there is no swipe here); the merge reads the
        // view model's list, so it takes the order shown.
        val helper = createDragSwipeHelper({ viewModel.selectedFiles = adapter.items.filterIsInstance<OcrItem>() })
        // The callback only rewrites selectedFiles, and filterIsInstance drops any row that is not
        // an OcrItem.
        helper.attachToRecyclerView(recyclerView)
    }
}
