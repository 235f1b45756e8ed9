/*
 * Fragment that shows DocPageScreen for the document whose id is the long argument "pi", inside a
 * dark frame that fills its parent. onCreate builds a CropState whose callbacks are
 * DocPageActionLambda instances with distinct codes, starts page loading in the view model, and
 * routes pages, position and the "DocPageUpdated" bus channel to further codes. Transitions toggle
 * state.loading: it becomes true when the enter transition ends and false on back.
 */
package app.ui.doc.page

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.ui.BaseComposeFragment
import appx.base.FlowBus
import app.doc.export.CropState
import app.doc.export.DocPageActionLambda
import app.doc.export.DocPageScreen
import kotlinx.coroutines.launch

class DocPageFragment : BaseComposeFragment() {

    override fun keepsState() = true

    override fun showsToolbar() = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val parent = FrameLayout(requireContext())
        // Opaque dark gray (red, green and blue all 26) shows wherever the Compose content is
        // transparent.
        parent.setBackgroundColor(Color.argb(255, 26, 26, 26))
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The base class's view fills the frame in both directions, so the frame is the view
        // returned to the fragment manager.
        parent.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        return parent
    }

    private val viewModelLazy = viewModels<DocPageViewModel>()

    lateinit var state: CropState


    @Composable
    override fun ComposeContent() {
        DocPageScreen(pageState = state)
    }

    fun getViewModel(): DocPageViewModel {
        return viewModelLazy.value
    }

    /**
     * The isInitialized check covers a back press before onCreate has set state. Loading is
     * cleared before the base class handles the back press.
     */
    override fun onBack() {
        if (::state.isInitialized) state.loading.value =
            false
        super.onBack()
    }

    /**
     * Loading is switched on only after the enter animation finishes, and only if state exists by
     * then.
     */
    override fun onEnterTransitionEnd() {
        if (::state.isInitialized) state.loading.value =
            true
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val pi = longArgument("pi")
        // An id of 0 fails with IllegalArgumentException before the state is built.
        require(pi != 0L)
        state = CropState(
            onPosition = DocPageActionLambda(this, 0),
            onFullscreen = DocPageActionLambda(this, 1),
            onCrop = DocPageActionLambda(this, 3)
        )
        val viewModel = getViewModel()
        viewModel.viewModelScope.launch { viewModel.loadPages(pi) }
        // Each emitted page result is passed to a new DocPageActionLambda with code 4; position
        // changes go to code 5.
        val pagesObserver = Observer<app.core.Result<List<app.doc.export.DocPagePair>>> { DocPageActionLambda(this, 4)(it) }
        getViewModel().pages.observe(this, pagesObserver)
        getViewModel().position.observe(this, Observer<Int> { DocPageActionLambda(this,5)(it) })
        // Events posted on the DocPageUpdated channel go to code 6 for as long as this fragment's
        // lifecycle allows.
        FlowBus.mutex.channel("DocPageUpdated").observe(this, DocPageActionLambda(this, 6))
    }
}
