package callbacks

import kotlinx.coroutines.CoroutineScope
import app.helper.scan.ScanDocument

/**
 * Coroutine body that stores one page (its info, with its recognised words) in the launching
 * scope.
 */
class PageRecognizeCoroutine(
    val page: ScanDocument) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        page.writeInfo()
    }
}
