/*
 * Turns each incoming value into emissions on a collector, with the constructor fixing the
 * behaviour. The Boolean form emits everything from a snapshotFlow over the StateFactory while the
 * value is true, otherwise everything from ValueFlow(null, 4). The transform form emits one
 * transformed value per input.
 */
package app.ui.dispatch

import androidx.compose.runtime.snapshotFlow
import flows.ValueFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class FlowCollectJob : suspend (FlowCollector<Any?>, Any?) -> Unit {
    val kind: Int
    val target: Any?

    constructor(stateFactory: StateFactory) {
        kind = 0
        target = stateFactory
    }

    constructor(transform: suspend (Any?) -> Any?) {
        kind = 1
        target = transform
    }

    override suspend fun invoke(p1: FlowCollector<Any?>, p2: Any?) {
        when (kind) {
            0 -> {
                // Follows the state while enabled, otherwise switches to the fallback flow.
                val flow: Flow<Any?> = if (p2 as Boolean) {
                    snapshotFlow(StateFactoryLambda(target as StateFactory, 3))
                } else {
                    ValueFlow(null, 4)
                }
                p1.emitAll(flow)
            }

            else -> {
                // The transform finishes before emit, and any exception it throws propagates out
                // of invoke.
                val lambda2 = target as suspend (Any?) -> Any?
                val result = lambda2.invoke(p2)
                p1.emit(result)
            }
        }
    }
}
