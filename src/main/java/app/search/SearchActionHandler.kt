/*
 * Handles taps on search list items in a SearchFragment, with the mode fixed at construction
 * choosing the behaviour. In mode 0 the item is a SearchResult: the keyword of the first current
 * suggestion goes into history, then a file list or a document screen opens depending on the node
 * type. In mode 1 the tapped text fills the search box and refreshes suggestions. Other modes ask
 * for delete confirmation in a bottom sheet. Every path hides the soft keyboard.
 */
package app.search

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import action.RunnableV2
import app.ui.search.SearchFragment
import appcontext.AppContext
import com.norvetor.scanner.R
import app.dialog.BottomSheetAlertDialog
import app.ui.helper.AppHelper
import kotlin.jvm.internal.m_2
import model.SearchResult
import app.util5.CommonUtils

class SearchActionHandler(
    private val fragment: SearchFragment,
    private val mode: Int
) : (View, Any) -> Unit {

    fun onAction(view: View, text: String) {
        when (mode) {
            1 -> {
                fragment.binding.editSearch.also {
                    it.setText(text)
                    // The cursor is placed after the inserted text, so further typing appends to
                    // it.
                    it.setSelection(text.length)
                    (AppContext.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                        ?.hideSoftInputFromWindow(it.windowToken, 0)
                }
                fragment.viewModel.updateSuggestions(text)
            }
            else -> {
                fragment.binding.editSearch.also {
                    (AppContext.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                        ?.hideSoftInputFromWindow(it.windowToken, 0)
                }
                val dialog = BottomSheetAlertDialog(fragment.requireContext())
                dialog.setTitleText(m_2.s(R.string.delete))
                dialog.setMessageText(m_2.s(R.string.alert_ensure_delete_data))
                // The positive action gets a runnable holding the fragment and the tapped text, so
                // it runs only when the user confirms in the dialog.
                dialog.setPositiveAction(null, RunnableV2(21, fragment, text))
                dialog.showAlert()
            }
        }
    }

    override fun invoke(view: View, item: Any) {
        when (mode) {
            0 -> {
                val searchResult = item as SearchResult
                fragment.binding.editSearch.also {
                    (AppContext.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                        ?.hideSoftInputFromWindow(it.windowToken, 0)
                }

                // History records the keyword of the first successful suggestion, not that of the
                // tapped result; if suggestions are missing or failed, nothing is added.
                val suggestions = fragment.viewModel.suggestionsLiveData.value
                (if (suggestions != null && suggestions.isSuccess) suggestions.value as List<SearchResult>? else null)
                    ?.firstOrNull()?.also {
                        fragment.viewModel.addHistory(it.keyword)
                    }

                with(searchResult.node) {
                    when {
                        type == 1 -> {
                            CommonUtils.rootTransitionManager().open(
                                CommonUtils.newFileListFragment(id, false),
                                2,
                                arrayOf<String>().asList()
                            )
                        }
                        // Node types other than 1 and below 10, for example 5, fall through and
                        // open nothing.
                        type >= 10 -> {
                            CommonUtils.rootTransitionManager().open(
                                AppHelper.newDocFragment(id),
                                2,
                                arrayOf<String>().asList()
                            )
                        }
                    }
                    // The block ends in Unit so the inner when needs no else branch.
                    Unit
                }
            }
            // Both branches delegate to onAction, which branches on mode again; an item that is
            // not a String throws ClassCastException here.
            1 -> onAction(view as View, item as String)
            else -> onAction(view as View, item as String)
        }
    }
}
