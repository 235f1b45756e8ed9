/*
 * Hosts the action screen for one document, whose id comes from the "fi" argument. onCreate builds
 * the state over this fragment's DocViewModel, sets the id and starts loading, then sends pageInfo
 * and dataChanged updates, OcrServiceLocator events and "DocDeleted" channel events to callbacks
 * built with this fragment.
 */
package app.ui.doc

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import app.ui.BaseComposeFragment
import appx.base.FlowBus
import app.update.OcrServiceLocator
import app.ui.doc2.DocActionCallback
import docui.DocActionEventAction
import app.ui.doc2.DocActionScreen
import app.ui.doc2.DocActionState
import app.ui.doc2.FunctionObserver

class DocActionFragment : BaseComposeFragment() {

    val viewModel: DocViewModel by viewModels()

    lateinit var state: DocActionState

    @Composable
    override fun ComposeContent() {
        DocActionScreen(state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val id = longArgument("fi")
        // Zero is rejected, and require throws IllegalArgumentException, so the view model never
        // runs with docId still at its zero default.
        require(id != 0L)

        // ComposeContent reads this lateinit field, so it must be assigned before any composition.
        state = DocActionState(viewModel)

        viewModel.docId = id
        viewModel.loadDocs()

        //ui刷新
        viewModel.pageInfo.observe(this, FunctionObserver(DocActionCallback(this, 0), 0))
        viewModel.dataChanged.observe(this, FunctionObserver(DocActionCallback(this, 1), 0))

        OcrServiceLocator.INSTANCE.observe(this, DocActionEventAction(id, this, 0))
        FlowBus.channel("DocDeleted").observe(this, DocActionEventAction(id, this, 1))
    }
}
