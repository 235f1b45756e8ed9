package app.ads

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

class StateCollector(
    private val target: SendChannel<InitState>
) : FlowCollector<InitState> {
    override suspend fun emit(value: InitState) {
        // Only 3 and 2 are forwarded, the two values SdkInitJob can resume with.
        if (value.value == 3 || value.value == 2) {
            target.send(value)
            resetState(target)
        }
    }
}
