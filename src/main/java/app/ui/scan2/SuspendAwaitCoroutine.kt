/*
 * Suspending entry point whose only step is storeState.flush() on the captured ScanDocument.
 */
package app.ui.scan2

import app.helper.scan.ScanDocument

class SuspendAwaitCoroutine(private val storeState: ScanDocument) {

    suspend fun invokeSuspend() {
        storeState.flush()
    }
}
