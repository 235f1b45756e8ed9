/*
 * Coroutine body that suspends on recognize for the one page it was built with.
 */
package callbacks

import kotlinx.coroutines.CoroutineScope
import app.helper.scan.ScanDocument

class SinglePageRecognizeCoroutine(
    val page: ScanDocument) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        page.recognize()
    }
}
