/*
 * Forwards the first state of 2 or 3 to the channel and then closes it. States 0 and 1 are
 * skipped.
 */
package app.ads

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

class StateCollector(
    private val target: SendChannel<InitResult>
) : FlowCollector<InitResult> {
    override suspend fun emit(value: InitResult) {
        if (value.value == 3 || value.value == 2) {
            target.send(value)
            target.close()
        }
    }
}
