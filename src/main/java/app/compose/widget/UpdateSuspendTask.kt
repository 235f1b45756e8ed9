/*
 * Suspending action that calls renderSnapshot on the captured ScanDocument each time it is
 * invoked.
 */
package app.compose.widget

import app.helper.scan.ScanDocument

class UpdateSuspendTask(val state: ScanDocument) {
    suspend operator fun invoke() {
        state.renderSnapshot()
    }
}
