/*
 * Sends one value into the bus's event flow, suspending while emit does.
 */
package app.core

import appx.base.FlowBus

suspend fun busEmitSuspend(flowBus: FlowBus, value: Any?) {
    flowBus.events.emit(value)
}
