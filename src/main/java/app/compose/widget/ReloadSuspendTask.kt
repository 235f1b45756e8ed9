/*
 * Suspending action that calls writeInfo on the captured ScanDocument when invoked.
 */
package app.compose.widget

import app.helper.scan.ScanDocument

class ReloadSuspendTask(val state: ScanDocument) {
    suspend operator fun invoke() {
        state.writeInfo()
    }
}
