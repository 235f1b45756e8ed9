/*
 * Suspending setup for the select file screen's second document source. It gates a scan on a
 * stored authorization flag and on whether documents are already cached.
 */
package app.ui.callbacks

import app.cache.ConvertConfigStore
import app.convert.ConvertFileCache
import app.ui.convert.SelectFileFragment
import kotlinx.coroutines.CoroutineScope

class WechatSearchAuthCoroutine(
    val fragment: SelectFileFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A missing key counts as unauthorized, and the method returns before any loading.
        if (!ConvertConfigStore.store.getBoolean("authWechatSearch", false)) {
            this.fragment.wechatUnauthorized = true
            return
        }
        if (!ConvertFileCache.wechatLoaded) {
            this.fragment.fileScanner.loadWechatDocuments()
        } else {
            // Already loaded documents are not scanned again, and the flag is set as in the
            // unauthorized case.
            this.fragment.wechatUnauthorized = true
        }
    }
}
