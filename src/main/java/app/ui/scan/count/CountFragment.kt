/*
 * Hosts the counting screen for the first page of the shared ScanViewModel's document. It builds a
 * CountState from the document's total, its count records and two callbacks. The action callback
 * starts CountLoadTask in lifecycleScope and stores the job in loadJob, which back press cancels
 * before leaving.
 */
package app.ui.scan.count

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.ui.BaseComposeFragment
import app.ui.scan.ScanViewModel
import app.ui3.CountRecountAction
import app.ui3.CountScreen
import app.ui3.CountState
import app.widget.count.CountRec
import counting.CountLoadTask
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CountFragment : BaseComposeFragment() {
    /**
     * Holds only the most recently started load job.
     */
    var loadJob: Job? = null
    val viewModel by activityViewModels<ScanViewModel>()
    lateinit var state: CountState

    override fun handleBackPress() {
        // If no load has started, there is nothing to cancel.
        loadJob?.cancel()
        super.handleBackPress()
    }

    @Composable
    override fun ComposeContent() {
        CountScreen(state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val doc = viewModel.document
        requireNotNull(doc)
        // first() throws if no pages are loaded.
        val page = viewModel.pages.first()
        // pageIndex takes the document's total rather than a page position.
        state = CountState(
            scanPage = page,
            pageIndex = doc.total,
            countRecs = doc.records as List<CountRec>,
            onResult = CountRecountAction(this, doc, page, 1),
            // compose2 ActionLambda's kind 11: the new job replaces loadJob without cancelling one
            // already stored there.
            onAction = { loadJob = lifecycleScope.launch(block = CountLoadTask(this, doc, null)) }
        )
    }
}
