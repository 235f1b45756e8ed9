/*
 * Asks the host to show a request for the fragment, then suspends until a result arrives on a
 * rendezvous channel stored under the fragment's who key. PendingResultDispatcher removes that
 * channel and sends the result through it. Cancellation gives Outcome.NONE; any other exception is
 * logged and also gives Outcome.NONE.
 */
package app.export

import androidx.fragment.app.Fragment
import androidx.fragment.app.who
import app.system.Log2
import app.ui.FragmentDestroyObserver
import kotlinx.coroutines.channels.Channel
import java.util.concurrent.CancellationException

class FragmentResultAwaiter(
    private val requestCode: Int,
    private val fragment: Fragment,
    private val host: FragmentTransitionManager,
    private val results: List<Any?>
) {
    suspend fun run(): Any? {
        val message = ShowRequest(fragment, requestCode, results)
        val who = fragment.who
        val channel = Channel<Any?>(0)
        // The channel is registered before the request is sent, so a result that comes back
        // quickly still finds it.
        host.pendingStates[who] = channel
        host.events.send(message)
        fragment.lifecycle.addObserver(FragmentDestroyObserver(fragment, host, who))
        return try {
            Outcome(channel.receive())
        } catch (e: CancellationException) {
            Outcome.NONE
        } catch (e: Exception) {
            Log2.logError(null, null, e, false, 11)
            Outcome.NONE
        }
    }
}
