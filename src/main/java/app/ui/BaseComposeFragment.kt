package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.compose2.AppCompositionLocals.LocalActivity
import app.compose2.AppTheme
import app.compose2.AppCompositionLocals.LocalFragment
import app.compose2.AppCompositionLocals.LocalUser
import app.convert3.UserSession

/**
 * A screen drawn by Compose: its view is a ComposeView whose content reads the activity, this
 * fragment and the signed-in user from the app's composition locals, then draws [ComposeContent]
 * in the app theme.
 */
abstract class BaseComposeFragment : BaseFragment(0) {

    /** Whether the screen keeps its state while another screen covers it. */
    open fun keepsState(): Boolean = false

    open fun showsToolbar(): Boolean = false

    open fun shouldShowBottomBar(): Boolean = true

    open val isDarkMode: Boolean = false

    /** Called when the screen's enter transition has finished. */
    open fun onEnterTransitionEnd() {
    }

    @Composable
    abstract fun ComposeContent()

    @Composable
    fun Content() {
        AppTheme { ComposeContent() }
    }

    // Held as state so a change of user recomposes; null until the LiveData has one.
    private val user = mutableStateOf(UserSession.userLiveData.value)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        UserSession.userLiveData.observe(viewLifecycleOwner) { user.value = it }
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CompositionLocalProvider(
                    LocalActivity provides requireActivity(),
                    LocalFragment provides this@BaseComposeFragment,
                    LocalUser provides user.value?.getOrNull(),
                ) { this@BaseComposeFragment.Content() }
            }
        }
    }
}
