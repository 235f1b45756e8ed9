/*
 * Runs the document's three loading steps concurrently in the caller's scope and returns once all
 * have finished.
 */
package app.helper.scan

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.loadAll(owner: ScanDocument) {
    val jobA = launch { owner.writeInfo() }
    val jobB = launch { owner.updateOriginUri() }
    val jobC = launch { owner.renderSnapshot() }
    jobA.join()
    jobB.join()
    jobC.join()
}
