/*
 * Collects the bus's events, handing each one to step as it arrives.
 */
package app.core

import appx.base.FlowBus

suspend fun busCollectSuspend(flowBus: FlowBus, step: (Any?) -> Any?) {
    flowBus.events.collect { pair ->
        step.invoke(pair)
    }
}
