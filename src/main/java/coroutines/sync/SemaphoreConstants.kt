/*
 * Holds semaphore settings, each keyed by a kotlinx.coroutines property name with defaults 100 and
 * 16, plus four named marker symbols.
 */
package coroutines.sync

import kotlin.jvm.internal.m_2
import symbols.Symbol

object SemaphoreConstants {
    @JvmField
    val maxSpinCycles: Int = m_2.D("kotlinx.coroutines.semaphore.maxSpinCycles", 100, 0, 0, 12)

    @JvmField
    val permit: Symbol = Symbol("PERMIT", 1)

    @JvmField
    val taken: Symbol = Symbol("TAKEN", 1)

    @JvmField
    val broken: Symbol = Symbol("BROKEN", 1)

    @JvmField
    val cancelled: Symbol = Symbol("CANCELLED", 1)

    @JvmField
    val segmentSize: Int = m_2.D("kotlinx.coroutines.semaphore.segmentSize", 16, 0, 0, 12)
}
