package app.ui.scan.count

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.activityViewModels
import app.compose2.ActionLambda
import app.ui.BaseComposeFragment
import app.ui.scan.ScanViewModel
import app.ui3.CountRecountAction
import app.ui3.CountScreen
import app.ui3.CountState
import kotlinx.coroutines.Job

class CountFragment : BaseComposeFragment() {
    var loadJob: Job? = null
    private val viewModel by activityViewModels<ScanViewModel>()
    lateinit var state: CountState

    override fun handleBack() {
        // The load job is cancelled so it does not keep running after the screen is left.
        loadJob?.cancel()
        super.handleBack()
    }

    @Composable
    override fun ComposeContent() {
        CountScreen(state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val doc = viewModel.document
        requireNotNull(doc)
        // Only the first page is used. first() throws NoSuchElementException when there are no
        // pages.
        val page = viewModel.pages.first()
        state = CountState(
            scanDocument = page,
            count = doc.total,
            correct = doc.records,
            recount = CountRecountAction(this, doc, page, 1),
            saveResult = ActionLambda(11, this, doc)
        )
    }
}
