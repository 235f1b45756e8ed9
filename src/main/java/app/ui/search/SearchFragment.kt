/*
 * Implements a search screen. Each edit in the search field asks the view model for suggestions,
 * and the editor action runs a full search. Suggestion results come back through
 * suggestionsLiveData into submitResults, which filters them by the selected tab and feeds the
 * result list. History entries fill a wrapping chip list: tapping a chip requests suggestions for
 * its text, and long-pressing deletes it. Switching tabs re-filters the last successful
 * suggestions without a new request. Any OcrServiceLocator emission refreshes the view model.
 */
package app.ui.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.scan.databinding.SearchFragmentBinding
import app.ui.BaseFragment
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.norvetor.scanner.R
import app.update.OcrServiceLocator
import app.ui.helper.AppHelper.Companion.showKeyboard
import app.convert3.SearchResult
import app.core.Result
import app.util3.CoroutineLauncher.viewBinding

class SearchFragment : BaseFragment(R.layout.search_fragment) {

    private val binding by viewBinding(SearchFragmentBinding::bind)

    private val viewModel: SearchViewModel by viewModels()

    private val historyAdapter = SearchHistoryAdapter()

    private val resultAdapter = SearchResultAdapter()

    /**
     * -1 means no tab is selected yet, so the first selectTab call with any of 0..3 passes the
     * equality check.
     */
    private var selectedTab = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 0 when there are no arguments or the key is missing.
        viewModel.loadedAt = arguments?.getLong(KEY_ID, 0) ?: 0
        viewModel.historyLiveData.observe(this) { history ->
            historyAdapter.submitList((history as Result<*>).value as List<Any?>, null)
        }
        viewModel.suggestionsLiveData.observe(this) { result ->
            if ((result as Result<*>).isSuccess()) submitResults(result.value as List<SearchResult>)
        }
        OcrServiceLocator.INSTANCE.observe(this) { _: Any? ->
            viewModel.refresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val editText = binding.editSearch

        showKeyboard(editText)

        binding.back.accept {
            requireActivity().onBackPressed()
        }

        val editor = binding.editSearch
        // Returning true consumes every editor action, whatever its IME action id.
        editor.setOnEditorActionListener { _, _, _ ->
            viewModel.search(editor.text.toString())
            true
        }
        editor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            // Runs after every edit, including clearing the field, so suggestions follow each
            // keystroke.
            override fun afterTextChanged(s: Editable?) {
                viewModel.suggest(editor.text.toString())
            }
        })

        val tagsList = binding.historyList
        tagsList.itemAnimator = null
        // Row direction with wrapping lays the history entries out as chips flowing left to right
        // across lines.
        val layoutManager = FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            justifyContent = JustifyContent.FLEX_START
        }
        tagsList.layoutManager = layoutManager
        historyAdapter.onItemClickListener = { _, item ->
            viewModel.suggest(item as? String)
        }
        historyAdapter.onItemLongClickListener = { _, item ->
            viewModel.deleteHistory(item as String)
        }
        tagsList.adapter = historyAdapter

        binding.clearHistory.accept {
            viewModel.clearHistory()
        }
        binding.tabAll.accept {
            selectTab(0)
        }
        binding.tabName.accept {
            selectTab(1)
        }
        binding.tabContent.accept {
            selectTab(2)
        }
        binding.tabTag.accept {
            selectTab(3)
        }


        val results = binding.resultList
        results.itemAnimator = null
        results.layoutManager = LinearLayoutManager(results.context)
        results.adapter = resultAdapter
        resultAdapter.listener = { _, item ->
            if (item != null) viewModel.open(item)
        }
        // selectedTab is reset to -1, so this first call is not skipped by the equality check in
        // selectTab, even when the view is recreated.
        selectedTab = -1
        selectTab(0)
    }

    fun submitResults(results: List<SearchResult>) {
        // An empty list (no hits, or an empty query) clears the list and shows the empty view.
        val filtered = when (selectedTab) {
            // For the query "inv", tab 1 keeps results whose node name contains "inv" (a
            // case-sensitive contains), tab 2 keeps results with any match, and tab 3 keeps
            // results having a tag whose text contains "inv"; tab 0 or any other value keeps
            // everything.
            1 -> results.filter { result ->
                result.node.name.contains(result.query)
            }

            2 -> results.filter { result ->
                result.matches.isNotEmpty()
            }

            3 -> results.filter { result ->
                result.tags.any { tag ->
                    tag.text.contains(result.query)
                }
            }

            else -> results
        }
        // The keyword comes from the unfiltered list, so highlighting stays set even when a tab
        // filters everything out; an empty list gives "".
        resultAdapter.keyword = results.firstOrNull()?.query.orEmpty()
        resultAdapter.submitList(filtered, null)
        val emptyView = binding.emptyView
        emptyView.visibility = if (filtered.isNotEmpty()) View.GONE else View.VISIBLE
    }

    fun selectTab(tab: Int) {
        // Tapping the tab that is already active does nothing.
        if (selectedTab == tab) return
        selectedTab = tab
        binding.tabAll.isActivated = false
        binding.tabName.isActivated = false
        binding.tabContent.isActivated = false
        binding.tabTag.isActivated = false
        // Values outside 1..3 activate All, matching the else branch in submitResults.
        when (tab) {
            1 -> binding.tabName.isActivated = true

            2 -> binding.tabContent.isActivated = true

            3 -> binding.tabTag.isActivated = true

            else -> binding.tabAll.isActivated = true
        }
        val suggestions = viewModel.suggestionsLiveData.value as Result<*>?
        // Reuses the last successful suggestions; null or failed ones give an empty list.
        val list = (if (suggestions != null && suggestions.isSuccess()) suggestions.value else null) as List<SearchResult>?
        submitResults(list ?: emptyList())
    }

    companion object {
        /**
         * Argument key that onCreate reads the id from.
         */
        const val KEY_ID = "fi"
    }
}
