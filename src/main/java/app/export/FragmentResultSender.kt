/*
 * Sends the same ShowRequest as FragmentResultAwaiter, but registers no channel and waits for no
 * result.
 */
package app.export

import androidx.fragment.app.Fragment

class FragmentResultSender(
    private val requestCode: Int,
    private val fragment: Fragment,
    private val host: FragmentTransitionManager,
    private val results: List<Any?>
) {
    suspend fun run() {
        host.events.send(ShowRequest(fragment, requestCode, results))
    }
}
