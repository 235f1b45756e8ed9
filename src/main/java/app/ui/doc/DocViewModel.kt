package app.ui.doc

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import core.DocInfo
import di.RepoInitializers
import app.ui.doc2.DocPagesLoader
import docui.SavePagesLambda
import kotlinx.coroutines.launch
import pages.PageItem
import preview.SearchHighlight
import repo.DocRepository
import storage.MmkvStore

@StabilityInferred(parameters = 0)
class DocViewModel : ViewModel() {
    /**
     * Zero means no document; both fragments require a non-zero id before setting it.
     */
    var docId = 0L
    val docRepo: DocRepository by lazy(RepoInitializers.DOC_REPO)
    val scanRepo by lazy(RepoInitializers.SCAN_REPO)
    val dataChanged = MutableLiveData<Any>()
    var pageList: List<PageItem> = emptyList()

    val pageInfo = MutableLiveData<DocInfo>()

    /**
     * Only 0 and 1 are valid. Any other stored value falls back to 0, and the value is read once
     * when the view model is created.
     */
    val sortBy = MmkvStore.getInt(0, "docPageSortBy").let {
        when (it) {
            0 -> 0
            1 -> 1
            else -> 0
        }
    }
    var sortedPages: List<PageItem> = emptyList()

    suspend fun applySearch(
        keyword: String?,
    ) {
        // A null or empty keyword leaves existing highlights unchanged; clearSearch removes them.
        if (keyword.isNullOrEmpty()) {
            return
        }
        pageList.forEach {
            it.preview.options.highlight = SearchHighlight(keyword)
            it.preview.reload()
            it.preview.refresh()
        }
    }

    suspend fun clearSearch() {
        pageList.forEach {
            it.preview.options.highlight = null
            it.preview.reload()
            it.preview.refresh()
        }
    }

    fun loadDocs() {
        viewModelScope.launch {
            DocPagesLoader(this@DocViewModel).load()
        }
    }

    suspend fun renameDoc(name: String): Any {
        // Returns false before pageInfo has loaded, otherwise the result of rename.
        val info = pageInfo.value ?: return false
        return docRepo.rename(name, info.toDocument())
    }

    fun setPages(pages: List<PageItem>) {
        // An empty list launches no save.
        if (pages.isEmpty()) {
            return
        }
        viewModelScope.launch(
            block = SavePagesLambda(this, pages.map {
                it.page
            }.toTypedArray(), null),
        )
    }
}
