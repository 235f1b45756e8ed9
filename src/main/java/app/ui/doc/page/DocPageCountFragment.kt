/*
 * Fragment that shows DocPageCountScreen for the document whose id is the long argument "pi".
 * onCreate builds the lateinit DocPageState with action callbacks, starts loading pages in the
 * view model's scope, and routes the pages and position LiveData to DocPageCountAction handlers
 * with codes 2 and 3. The state must be set in onCreate before ComposeContent or onLeave read it.
 */
package app.ui.doc.page

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.fragment.app.who
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.ui.BaseComposeFragment
import callbacks.FragmentAction
import docpage.DocPageCountAction
import docpage.DocPageCountScreen
import app.doc.export.DocPageState
import app.export.FragmentTransitionManager
import kotlinx.coroutines.launch
import lookup.findByWho

class DocPageCountFragment : BaseComposeFragment() {

    override fun keepsState() = true

    private val viewModelLazy = viewModels<DocPageViewModel>()

    lateinit var state: DocPageState

    /**
     * While editing, leaving asks the user to confirm discarding changes instead of closing.
     * Otherwise the transition manager found by this fragment's who dismisses it, and nothing
     * happens if none matches.
     */
    override fun onLeave() {
        if (state.editing.value) {
            state.confirmDiscardChanges(this)
        } else {
            FragmentTransitionManager.instances.findByWho(who)?.dismissFragment(this)
        }
    }

    @Composable
    override fun ComposeContent() {
        DocPageCountScreen(pageState = state)
    }

    fun getViewModel(): DocPageViewModel {
        return viewModelLazy.value
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val pi = longArgument("pi")
        // An id of 0 fails here with IllegalArgumentException, before any state or loading is set
        // up.
        require(pi != 0L)
        state = DocPageState(
            onSelectType = FragmentAction(this, 6),
            onExport = DocPageCountAction(this, 1),
        )
        val viewModel = getViewModel()
        // Runs on every onCreate. Results arrive through the LiveData observers registered next,
        // not as a return value.
        viewModel.viewModelScope.launch{ viewModel.loadPages(pi) }
        val pagesObserver = Observer(DocPageCountAction(this, 2))
        // Observing with the fragment as owner stops delivery once the fragment is destroyed.
        getViewModel().pages.observe(this,pagesObserver)
        getViewModel().position.observe(this,Observer(DocPageCountAction(this, 3)))
    }
}
