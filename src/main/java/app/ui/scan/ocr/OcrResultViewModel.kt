/*
 * Holds the OCR result screen's pages, the shown page index and the per-path original and edited
 * texts. It reads a stored FileNode by session id once and keeps it.
 */
package app.ui.scan.ocr

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

import app.compose2.DependencyFactory
import app.convert3.FileRepository
import app.data.dao.FileNode

import app.helper.scan.ScanDocument

import ocrui.CollectPagesBlock

class OcrResultViewModel : ViewModel() {

    internal var sessionId = 0L

    private val databaseHolder = lazy(
        DependencyFactory.fileRepositoryFactory,
    )

    internal var cachedResult: FileNode? = null

    val engine: FileRepository
        get() = databaseHolder.value as FileRepository

    var pages: List<ScanDocument> = emptyList()

    val selectedCount = MutableLiveData(0)

    val originalTexts = ArrayMap<String, String>()

    val editedTexts = ArrayMap<String, String>()

    suspend fun loadCachedResult(): FileNode? {
        // Session id 0 means none was given. A null lookup isn't stored, so a later call queries
        // again.
        if (sessionId == 0L) return null
        cachedResult?.let { return it }
        val result = engine.getPageById(sessionId)
        if (result != null) cachedResult = result
        return result
    }

    fun resetCount() {
        // Setting the same value again makes LiveData notify its observers, which re-runs the page
        // update.
        selectedCount.value = selectedCount.value ?: 0
    }

    suspend fun collectPages() {
        val jobs = ArrayList<Deferred<Any>>()
        coroutineScope(
            CollectPagesBlock(this, jobs)
        )
        // Waits for every job the block added and rethrows the first failure.
        jobs.awaitAll()
    }

}
