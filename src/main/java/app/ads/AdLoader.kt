/*
 * Tracks SDK initialisation in a shared state flow. loadAd sets the state to 1, runs initSdk and
 * stores its result; if initSdk throws, it sets 2 and rethrows. refresh either waits for a running
 * load to settle, or awaits the pending retry, or returns the current state.
 */
package app.ads

import android.content.Context
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withTimeoutOrNull

abstract class AdLoader {

    val state = MutableStateFlow(InitResult(0))
    var job: Deferred<Unit>? = null

    abstract suspend fun initSdk(context: Context): InitResult

    suspend fun loadAd(context: Context) {
        // Returns early while a load is running, so overlapping callers cause only one initSdk
        // call.
        if (state.value.value == 1) return

        state.value = InitResult(1)

        job = null

        val status = try {
            initSdk(context)
        } catch (e: Throwable) {
            state.value = InitResult(2)
            throw e
        }
        state.value = status

        // Lazily started retry, run when refresh(true) awaits it
        if (state.value.value == 2) {
            job = AdManager.scope.async(start = CoroutineStart.LAZY) {
                loadAd(context)
            }
        }
    }

    suspend fun refresh(forceReload: Boolean): InitResult {
        return when {
            state.value.value == 1 || state.value.value == 0 -> {
                // From state 0 or 1, this waits up to 2500 ms for a 2 or 3. If none arrives, for
                // example because no load was ever started, it returns 2 and leaves state
                // unchanged.
                val initStatus = withTimeoutOrNull(2500) {
                    LoadAwaitJob(this@AdLoader).invoke(this)
                }
                InitResult(initStatus?.value ?: 2)
            }
            state.value.value == 2 && forceReload -> {
                job?.await()
                state.value
            }
            else -> state.value
        }
    }
}
