/*
 * Suspends until supplier answers requestId, handing the continuation to an OaidCallback that
 * receives the answer.
 */
package app.utils

import kotlinx.coroutines.suspendCancellableCoroutine
import oaid.IdProvider

class OaidCallbackAwaiter(private val supplier: IdProvider) {
    suspend fun await(): Any? {
        return suspendCancellableCoroutine { continuation ->
            supplier.requestId(OaidCallback(continuation))
        }
    }
}
