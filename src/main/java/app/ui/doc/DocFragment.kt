package app.ui.doc

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.ui.BaseComposeFragment
import appx.base.FlowBus
import app.update.OcrServiceLocator
import app.ui.doc2.DocActionHandler
import app.ui.doc2.DocFragmentEventAction
import app.ui.doc2.docScreen
import app.ui.doc2.DocStateCallback
import app.ui.doc2.FunctionObserver
import app.ui.scan.ScanViewModel
import kotlinx.coroutines.Job

class DocFragment : BaseComposeFragment() {

    val viewModel: DocViewModel by viewModels()

    private val scanViewModel: ScanViewModel by activityViewModels()

    lateinit var state: DocActionHandler

    private var job: Job? = null

    @Composable
    override fun ComposeContent() {
        docScreen(state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val id = longArgument("fi")
        // A zero id is rejected because zero is also the view model's unset docId.
        require(id != 0L)

        // Assigned here because ComposeContent reads this lateinit field.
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

    override fun onDestroy() {
        // Nulling job means the guard in startScanIfAllowed stops treating it as running.
        job?.cancel(null)
        job = null
        super.onDestroy()
    }
}
