/*
 * Shows the page screen for one document and controls how the fragment leaves its host. onCreate
 * checks the "fi" id the same way as the action screen. It builds a DocActionHandler over this
 * fragment's DocViewModel and the activity-scoped ScanViewModel, then loads pages and wires the
 * LiveData and event observers. detachFromHost either closes the fragment at once when the ad slot
 * is off, or launches one coroutine that collects an export flow. The job field holds that single
 * run, and onDestroy cancels it.
 */
package app.ui.doc

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.fragment.app.who
import androidx.lifecycle.lifecycleScope
import app.ui.BaseComposeFragment
import appx.base.FlowBus
import app.export.FragmentTransitionManager
import app.update.AdRuleManager
import app.update.OcrServiceLocator
import app.ui.doc2.CollectExportFlowCoroutine
import app.ui.doc2.DocActionHandler
import app.ui.doc2.DocFragmentEventAction
import app.ui.doc2.docScreen
import app.ui.doc2.DocStateCallback
import app.ui.doc2.FunctionObserver
import app.ui.scan.ScanViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.util5.CommonUtils

class DocFragment : BaseComposeFragment() {

    val viewModel: DocViewModel by viewModels()

    /**
     * activityViewModels shares this ScanViewModel with the hosting activity, unlike the
     * DocViewModel, which belongs to this fragment alone.
     */
    private val scanViewModel: ScanViewModel by activityViewModels()

    lateinit var state: DocActionHandler

    var job: Job? = null

    override fun detachFromHost() {
        val targetSlot = "1002-4-1"
        val isAdOn = AdRuleManager.isSlotAdEnabled(targetSlot)

        // With the slot disabled, the fragment is closed through the screen looked up by name from
        // who; if no screen matches, nothing is closed.
        if (!isAdOn) {
            val from = who
            val fromScreen = CommonUtils.getByName(from)
            if (fromScreen != null) {
                FragmentTransitionManager.closeFragment(fromScreen, this)
            }
            return
        }

        // job is not reset when the coroutine completes, so after the first launch every later
        // call returns here until onDestroy clears it.
        if (job != null) {
            return
        }

        // lifecycleScope also cancels this coroutine when the fragment's lifecycle is destroyed.
        job = lifecycleScope.launch(
            block = CollectExportFlowCoroutine(targetSlot, this, null)
        )
    }

    @Composable
    override fun ComposeContent() {
        docScreen(state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val id = longArgument("fi")
        require(id != 0L)

        state = DocActionHandler(id, viewModel, scanViewModel)

        viewModel.docId = id
        viewModel.loadDocs()

        //ui刷新
        viewModel.pageInfo.observe(this, FunctionObserver(DocStateCallback(this, 0), 1))
        viewModel.dataChanged.observe(this, FunctionObserver(DocStateCallback(this, 1), 1))

        OcrServiceLocator.INSTANCE.observe(this,
          DocFragmentEventAction(id, this, 0))
        FlowBus.channel("DocDeleted").observe(this,
          DocFragmentEventAction(id, this, 1))
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Shown again (the page viewer closed), the pages are drawn anew from their current state,
        // which a screen above may have replaced.
        if (!hidden) state.pageItems.value?.invalidate()
    }

    override fun onDestroy() {
        // Cancelling and clearing the field before super.onDestroy stops the export collection
        // from outliving this fragment.
        job?.cancel(null)
        job = null
        super.onDestroy()
    }
}
