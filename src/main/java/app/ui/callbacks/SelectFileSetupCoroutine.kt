package app.ui.callbacks

import app.cache.ConvertConfigStore
import app.convert.ConvertFileCache
import app.ui.convert.SelectFileFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SelectFileSetupCoroutine(
    val fragment: SelectFileFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Without phone search permission the fragment is flagged and only refreshed on the main
        // thread.
        if (!ConvertConfigStore.instance.getBoolean("authPhoneSearch", false)) {
            this.fragment.phoneUnauthorized = true
            withContext(Dispatchers.Main, SelectFileRefreshCoroutine(this.fragment))
            return
        }
        // Once phoneSearched is set, the search is skipped and the fallback runs on the main
        // thread.
        if (ConvertFileCache.phoneSearched) {
            this.fragment.phoneUnauthorized = true
            withContext(Dispatchers.Main, SelectFileFallbackCoroutine(this.fragment))
            return
        }
        fragment.prepareSearch()
        fragment.fileSearcher.searchPhoneFiles()
        fragment.finishSearch()
    }
}
