/*
 * Stores the SDK init result in the loader's state, and cancels and clears its job once that state
 * reads 3.
 */
package app.ads

import android.content.Context

class SdkStatusUpdater(val initializer: AdLoader, val context: Context) {
    suspend fun run() {
        initializer.state.i(initializer.initSdk(context))
        if (initializer.state.value.value == 3) {
            initializer.job?.cancel()
            initializer.job = null
        }
    }
}
