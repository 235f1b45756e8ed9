package app.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.export.FragmentTransitionManager
import app.export.ShowRequest
import com.norvetor.scanner.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Binds a navigator to a tab's host fragment for its lifetime, as ActivityObserver does for the
 * activity: from its creation on, each queued request is shown in the host's own fragment
 * container; on destroy the loop stops.
 */
class NavigatorBindObserver(
    private val navigator: FragmentTransitionManager,
    private val host: Fragment,
) : LifecycleEventObserver {
    private var job: Job? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                job = navigator.scope.launch {
                    for (request in navigator.events) {
                        suspendCoroutineUninterceptedOrReturn<Any?> { cont ->
                            FragmentTransitionManager.showFragment(
                                navigator, host.childFragmentManager, R.id.fragment_container, request as ShowRequest, cont
                            )
                        }
                    }
                }
            }
            Lifecycle.Event.ON_DESTROY -> {
                job?.cancel()
            }
            else -> {}
        }
    }
}
