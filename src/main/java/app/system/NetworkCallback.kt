package app.system

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Network callback of NetworkAvailabilityAwaiter ([kind] 0): resumes the waiting caller once a
 * matching network is available.
 */
class NetworkCallback(
    private val continuation: CancellableContinuation<Unit>,
    private val kind: Int,
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        // Several networks may come up; only the first resumes the caller.
        if (continuation.isActive) {
            continuation.resume(Unit)
        }
    }
}
