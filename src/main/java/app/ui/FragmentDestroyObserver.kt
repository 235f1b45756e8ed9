package app.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.export.FragmentTransitionManager
import kotlinx.coroutines.channels.Channel

/**
 * Ends the wait for a result when the awaited fragment is destroyed without handing one back.
 */
class FragmentDestroyObserver(
    private val fragment: Fragment,
    private val host: FragmentTransitionManager,
    private val who: String,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            fragment.lifecycle.removeObserver(this)
            (host.pendingStates.remove(who) as Channel<*>?)?.close(null)
        }
    }
}
