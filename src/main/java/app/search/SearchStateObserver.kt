/*
 * Observes SearchFragment LiveData, with the mode choosing the source. Mode 0 takes a history
 * Result of strings, toggles the delete icon, and feeds the history adapter. Mode 1 takes
 * SearchResult lists, hides history, switches between the empty view and the result group, and
 * submits the results. Other modes take an OcrItem and, when it matches a current suggestion by
 * node id, run the search again with that keyword. Failed results leave the views as they were.
 */
package app.search

import androidx.core.view.isVisible
import app.ui.search.SearchFragment
import model.SearchResult
import app.update.OcrItem
import app.core.Result

class SearchStateObserver(
    private val fragment: SearchFragment,
    private val mode: Int
) : (Any?) -> Unit {

    fun handleState(result: Result) {
        when (mode) {
            0 -> {
                if (result.isSuccess) {
                    // Unchecked cast; a success value of another type fails only when it is used.
                    val list = result.value as List<String>
                    val item = fragment.binding.imageDelete
                    item.isVisible = list.isNotEmpty()
                    fragment.historyAdapter.submitList(list, null)
                    val suggestions = fragment.viewModel.suggestionsLiveData.value
                    val suggestionValue =
                        if (suggestions != null && suggestions.isSuccess) suggestions.value else null
                    // History is only shown while there are no suggestions
                    fragment.binding.groupHistory.isVisible = list.isNotEmpty() && suggestionValue == null
                }
            }
            else -> {
                if (result.isSuccess) {
                    val list = result.value as List<SearchResult>
                    val view = fragment.binding.groupHistory
                    view.isVisible = false
                    val isEmpty = list.isEmpty()
                    // The empty view and the result group are always set to opposite visibility.
                    fragment.binding.emptyView.isVisible = isEmpty
                    fragment.binding.groupResult.isVisible = !isEmpty
                    fragment.submitResults(list)
                }
            }
        }
    }

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> handleState(p1 as Result)
            1 -> handleState(p1 as Result)
            else -> {
                val node = p1 as OcrItem
                val value = fragment.viewModel.suggestionsLiveData.value
                val searchResults =
                    (if (value != null && value.isSuccess) value.value else null) as List<SearchResult>?
                if (!searchResults.isNullOrEmpty()) {
                    // Only the first suggestion with the same node id counts; no match gives an
                    // empty keyword, and no refresh follows.
                    val keyword = searchResults.firstOrNull {
                        it.node.id == node.id
                    }?.keyword.orEmpty()
                    if (keyword.isNotEmpty()) {
                        fragment.viewModel.updateSuggestions(keyword)
                    }
                }
            }
        }
    }
}
