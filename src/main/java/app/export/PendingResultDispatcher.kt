/*
 * Hands a result to the coroutine waiting in FragmentResultAwaiter for this fragment, then closes
 * the fragment through FragmentTransitionManager.
 */
package app.export

import androidx.fragment.app.Fragment
import androidx.fragment.app.who
import app.system.Log2
import kotlinx.coroutines.channels.Channel

class PendingResultDispatcher(
    private val host: FragmentTransitionManager,
    private val fragment: Fragment,
    private val result: Any?
) {
    suspend fun run() {
        (host.pendingStates.remove(fragment.who) as Channel<Any?>?)?.let { channel ->
            try {
                // The send suspends until the waiter receives. A failure is only logged, and the
                // fragment is still closed either way.
                channel.send(result)
                channel.close(null)
            } catch (e: Exception) {
                Log2.logError(null, null, e, false, 11)
            }
        }
        FragmentTransitionManager.closeFragment(host, fragment)
    }
}
