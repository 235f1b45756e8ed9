/*
 * Holds the state of one document's page screen: the id set by the fragment, the loaded DocInfo
 * and page list, and the LiveData the fragments observe. loadDocs hands the loading to
 * DocPagesLoader inside viewModelScope. renameDoc calls the file repository with the loaded info,
 * and setPages saves page data in a coroutine. All these coroutines end when the ViewModel is
 * cleared.
 */
package app.ui.doc

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import core.DocInfo
import app.tag.DispatchFunction
import app.cache.DefaultStore
import app.core.Failure
import app.doc.export.DocPagePair
import app.convert3.FileRepository
import app.ui.doc2.DocPagesLoader
import docui.SavePagesLambda
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class DocViewModel : ViewModel() {
    var docId = 0L
    /**
     * Created on first access through the lazy initializer, so the repository lookup waits until a
     * caller needs it.
     */
    val docRepo: FileRepository by lazy(DispatchFunction.DeviceServiceLookup)
    /**
     * Unlike docRepo, this is the Lazy itself, so callers read scanRepo.value.
     */
    val scanRepo = lazy(DispatchFunction.ServiceLookup)
    val dataChanged = MutableLiveData<Any>()
    var pageList: List<DocPagePair> = emptyList()

    val pageInfo = MutableLiveData<DocInfo>()

    /**
     * Any stored value other than 0 or 1 falls back to 0, so a stored 5 gives sortBy 0; it is read
     * only once, when the ViewModel is created.
     */
    val sortBy = DefaultStore.store.decodeInt("docPageSortBy", 0).let {
        when (it) {
            0 -> 0
            1 -> 1
            else -> 0
        }
    }
    var sortedPages: List<Any?> = emptyList()

    fun loadDocs() {
        viewModelScope.launch {
            DocPagesLoader(this@DocViewModel).load()
        }
    }

    suspend fun renameDoc(name: String): Boolean {
        // Returns false before pageInfo has loaded, otherwise whether the rename succeeded.
        val info = pageInfo.value ?: return false
        // Any result that is not a Failure counts as success.
        return docRepo.renameFile(name, info.toDocument()) !is Failure
    }

    fun setPages(pages: List<DocPagePair>) {
        // An empty list launches no save.
        if (pages.isEmpty()) {
            return
        }
        viewModelScope.launch(
            block = SavePagesLambda(this, pages.map {
                it.docPage
            }.toTypedArray(), null),
        )
    }
}
