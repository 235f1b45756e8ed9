/*
 * Loads the pages of one document into LiveData and lets the caller stamp or clear a watermark on
 * every loaded page. loadPages turns the requested page id into its file id (or reuses currentId),
 * looks up the document node, fetches the page list, loads each page that has a local path, and
 * publishes a success or failure Result. applyQuery and resetQuery work only on the last
 * successful page list, so they do nothing until loadPages has published one. liveUpdateValue lets
 * loadPages publish from any thread.
 */
package app.ui.doc.page

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.Failure
import app.core.Result
import app.data.dao.FileNode
import app.doc.export.DocPagePair
import app.convert3.FileRepository
import app.helper.scan.ScanDocument
import app.helper.scan.Watermark

class DocPageViewModel : ViewModel() {

    /**
     * Id of the file whose pages are shown; it is kept between calls so that loadPages(0) reloads
     * the same file.
     */
    var currentId = 0L

    val position = MutableLiveData<Int>()

    val pages = MutableLiveData<Result<List<DocPagePair>>>()

    val repositoryState = lazy { FileRepository() }

    var document: FileNode? = null

    /**
     * An eid of 0 reuses currentId; otherwise eid is looked up and its fileId replaces currentId.
     * Every lookup that comes back empty publishes a failure and stops.
     */
    suspend fun loadPages(eid: Long) {
        if (eid != 0L) {
            val file = repositoryState.value.getFileById(eid)
            if (file == null) {
                pages.liveUpdateValue(Result.failure(Failure(0, "")))
                return
            }
            currentId = file.fileId
        }

        // Reached with eid 0 before any lookup has succeeded, so there is no file to load.
        if (currentId == 0L) {
            pages.liveUpdateValue(Result.failure(Failure(0, "")))
            return
        }

        val document = repositoryState.value.getPageById(currentId)

        if (document == null) {
            pages.liveUpdateValue(Result.failure(Failure(0, "")))
            return
        }

        this.document = document

        val list = FileRepository.fetchFileById(currentId)
        if (list.isEmpty()) {
            pages.liveUpdateValue(Result.failure(Failure(0, "")))
            return
        }
        val array = arrayListOf<DocPagePair>()
        var startPosition = 0

        // Pages with an empty path, or whose load returns null, are skipped, so positions in the
        // published list can differ from list indices: if page 1 of 3 fails, list index 2 ends up
        // at position 1.
        for (index in list.indices) {
            val info = list[index]
            val localPath = info.localPath
            if (localPath.isNotEmpty()) {
                val value = ScanDocument.loadAsync(localPath)
                if (value != null) {
                    // Remember the position of the page that was asked for in the published list.
                    if (info.id == eid) {
                        startPosition = array.size
                    }
                    array.add(DocPagePair(value, info))
                }
            }
        }


        pages.liveUpdateValue(Result.success(array))

        // position is set directly rather than through liveUpdateValue, and LiveData only allows
        // that on the main thread.
        if (eid != 0L) {
            position.value = startPosition
        }
    }

    /**
     * A null or empty key leaves the watermarks as they are; resetQuery is what clears them.
     */
    suspend fun applyQuery(key: String?) {
        if (key.isNullOrEmpty()) {
            return
        }
        // Returns early when no Result has been published or the published Result is not a
        // success.
        val array = pages.value?.takeIf { it.isSuccess }?.value as List<DocPagePair>? ?: return
        array.forEach {
            val scanState = it.scanPage.scanState
            scanState.watermark = Watermark(key)
            // The watermark is set on the state before writeInfo and renderSnapshot, so both see
            // the new value.
            it.scanPage.writeInfo()
            it.scanPage.renderSnapshot()
        }
    }

    suspend fun resetQuery() {
        val array = pages.value?.takeIf { it.isSuccess }?.value as List<DocPagePair>? ?: return
        array.forEach {
            val scanState = it.scanPage.scanState
            scanState.watermark = null
            it.scanPage.writeInfo()
            it.scanPage.renderSnapshot()
        }
    }

    /**
     * Returns 0 while nothing is loaded or the last load failed.
     */
    fun getPageCount(): Int {
        val list = pages.value?.takeIf { it.isSuccess }?.value as List<*>?
        return list?.size ?: 0
    }
}

// Sets the value directly on the main thread, otherwise posts it.
private inline fun <T> MutableLiveData<T>.liveUpdateValue(value: T) {
    if (Looper.getMainLooper().thread == Thread.currentThread()) {
        this.value = value
    } else {
        postValue(value)
    }
}
