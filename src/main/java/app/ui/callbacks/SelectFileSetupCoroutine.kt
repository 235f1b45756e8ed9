/*
 * Suspending setup for the select file screen's phone document source. It checks in order: the
 * stored authorization flag, then whether documents were already loaded, and only then scans. Each
 * early exit sets phoneUnauthorized and hands a follow-up block to the main dispatcher.
 */
package app.ui.callbacks

import app.cache.ConvertConfigStore
import app.convert.ConvertFileCache
import app.ui.convert.SelectFileFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util3.CoroutineLauncher

class SelectFileSetupCoroutine(
    val fragment: SelectFileFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!ConvertConfigStore.store.getBoolean("authPhoneSearch", false)) {
            this.fragment.phoneUnauthorized = true
            // With no stored authorization (the default is false), the refresher runs on the main
            // thread and no scan happens.
            CoroutineLauncher.withContext(Dispatchers.Main, SelectFileRefresher(this.fragment, null))
            return
        }
        if (ConvertFileCache.phoneLoaded) {
            this.fragment.phoneUnauthorized = true
            CoroutineLauncher.withContext(Dispatchers.Main, SelectFilePhoneLoader(this.fragment, null))
            return
        }
        // The dialog is dismissed only if loadPhoneDocuments returns normally. An exception from
        // it skips the dismissal.
        fragment.showConvertDialog()
        fragment.fileScanner.loadPhoneDocuments()
        fragment.dismissConvertDialog()
    }
}
