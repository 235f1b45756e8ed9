/*
 * By kind, writes the captured index into a LongStateHolder, a PaymentState cycle index or a
 * ScanPageState fragment state.
 */
package app.export

import app.compose2.LongStateHolder
import app.ui.mine2.PaymentState
import app.ui.scan2.ScanPageState

/**
 * Sets the captured index into one of three state holders.
 */
class DeferredStateSetter(
    val target: Any,
    val value: Int,
    val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            // ORs in bit 32, so an index of 2 is stored as 0x100000002.
            0 -> (target as LongStateHolder).longState.longValue = value.toLong() or 0x100000000L
            1 -> (target as PaymentState).cycleIndex.intValue = value
            else -> (target as ScanPageState).fragmentState.longState.longValue = value.toLong() or 0x100000000L
        }
    }
}
