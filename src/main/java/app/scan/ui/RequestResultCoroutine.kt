/*
 * Sends a fragment transition and suspends until a result arrives on a channel registered under
 * requestKey in navigator.results. Destroying the fragment unregisters and closes that channel,
 * which ends the wait.
 */
package app.scan.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference
import kotlinx.coroutines.channels.Channel

suspend fun <T> startFragmentForResult(
    navigator: FragmentNavigator,
    requestKey: String,
    fragment: Fragment,
    transition: Int,
    sharedViews: List<WeakReference<View>>? = null,
): T? {
    // With rendezvous capacity, a sender suspends until the receive below takes the value.
    val channel = Channel<Any?>(Channel.RENDEZVOUS)
    navigator.results[requestKey] = channel
    navigator.transitions.send(
        FragmentNavigator.Transition(
        fragment = fragment,
        requestCode = transition,
        sharedViews = sharedViews,
    ))
    fragment.lifecycle.addObserver(
        object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    navigator.results.remove(requestKey)
                    channel.close()
                    fragment.lifecycle.removeObserver(this)
                }
            }
        }
    )
    return try {
        val result = channel.receive()
        // Unit is read as no result.
        if (result == Unit) {
            null
        } else {
            result as T?
        }
    } catch (e: Exception) {
        logError(t = e)
        null
    }
}
