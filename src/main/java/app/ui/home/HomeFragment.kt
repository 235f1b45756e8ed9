package app.ui.home

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.ui.BaseComposeFragment
import app.ui.scan.ScanViewModel
import app.ui.home2.HomeFragmentHandler
import homescreen.HomeScreen
import app.ui.home2.HomeUiState
import app.compose2.AppCompositionLocals
import app.ui.doc2.FunctionObserver
import app.update.OcrServiceLocator

class HomeFragment : BaseComposeFragment() {

    val homeViewModelLazy: Lazy<HomeViewModel> = viewModels<HomeViewModel>()
    val scanViewModelLazy: Lazy<ScanViewModel> = activityViewModels<ScanViewModel>()
    /**
     * Assigned in onCreate, so ComposeContent must not run before onCreate.
     */
    lateinit var state: HomeUiState

    override fun shouldShowBottomBar() = false

    @Composable
    override fun ComposeContent() {
        val user = AppCompositionLocals.localUser.current
        // The current user is copied into state on every composition, so HomeScreen reads the
        // latest value.
        state.user.value = user
        HomeScreen(state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        state = HomeUiState(HomeFragmentHandler(this, 0))

        // Loading starts before data is observed, and the observer receives whatever value is
        // current.
        val homeViewModel = homeViewModelLazy.value
        homeViewModel.load()

        val data = homeViewModelLazy.value.data
        data.observe(this, FunctionObserver(HomeFragmentHandler(this, 1), 10))

        OcrServiceLocator.service.bind(this, HomeFragmentHandler(this, 2))
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
