package callbacks

import kotlinx.coroutines.CoroutineScope
import app.helper.scan.ScanDocument

/**
 * Coroutine body that recognizes one page in the launching scope.
 */
class PageRecognizeCoroutine(
    val page: ScanDocument) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        page.recognize()
    }
}
