package app.search

import android.os.Looper
import app.core.Result
import app.ui.search.SearchViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Looks [text] up in the view model's search repository and publishes the results on its
 * suggestions live data.
 */
class SearchSuggestionLoader(
    private val viewModel: SearchViewModel,
    private val text: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val results = viewModel.historyStore.search(text)
        val liveData = viewModel.suggestionsLiveData
        if (Looper.getMainLooper().thread === Thread.currentThread()) {
            liveData.value = Result.success(results)
        } else {
            liveData.postValue(Result.success(results))
        }
    }
}
