/*
 * Feeds the loader's state into StateCollector and suspends until its caller cancels it.
 */
package app.ads

import kotlinx.coroutines.channels.SendChannel

class StateCollectJob(
    private val loader: AdLoader,
    private val target: SendChannel<InitResult>
) {
    suspend operator fun invoke() {
        loader.state.collect(StateCollector(target))
    }
}
