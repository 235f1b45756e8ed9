/*
 * Suspends the caller while a network callback is registered for Wi-Fi, cellular or Ethernet
 * networks, and unregisters it when the wait ends, whether by resume or by cancellation.
 */
package app.system

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.suspendCancellableCoroutine

class NetworkAvailabilityAwaiter(private val connectivityManager: ConnectivityManager) {
    suspend fun await() {
        val networkRequest = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
            .build()

        var registeredCallback: NetworkCallback? = null
        // Only the NetworkCallback holds the continuation, so the wait ends when it resumes it or
        // the coroutine is cancelled.
        suspendCancellableCoroutine<Unit> { continuation ->
            val networkCallback = NetworkCallback(continuation, 0)
            registeredCallback = networkCallback
            continuation.invokeOnCancellation {
                connectivityManager.unregisterNetworkCallback(networkCallback)
            }
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
        }
        // Reached only after a normal resume; cancellation throws out of the suspension, and the
        // handler above unregisters instead.
        registeredCallback?.let { connectivityManager.unregisterNetworkCallback(it) }
    }
}
