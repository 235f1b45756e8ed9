package app.ui.scan

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.convert3.FileRepository
import app.convert3.TagRepository
import app.core.Failure
import app.helper.scan.PathSupplier
import app.helper.scan.ScanDocument
import app.importer.AdRule
import app.importer.DocPageIndexer
import app.importer.DocParams
import app.importer.FileNodeResult
import app.importer.PageParams
import app.data.dao.FileNode
import app.ocr.TableRecognizer
import app.ui.scan2.CountRecordParams
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The scan in progress, shared by the camera and the page screens of one activity: the record of
 * what the scan is for ([document]: first 0 = a new document, 1 = pages for an existing one; second
 * = the camera mode; name = the tag to pop back to), its pages and the document name.
 */
class ScanViewModel : ViewModel() {

    var document: CountRecordParams? = null
        private set

    /** The existing document the pages go into (record first == 1), set by the document screen's Add. */
    var fileNode: FileNode? = null

    /** The record, under the name the camera reads it. */
    val record: CountRecordParams?
        get() = document

    /** The record, as the crop flow reads it after leaving. */
    val ocrFlags: CountRecordParams?
        get() = document

    private val _pagesLive = MutableLiveData<List<ScanDocument>>(emptyList())
    val pagesLive: LiveData<List<ScanDocument>>
        get() = _pagesLive

    var pages: List<ScanDocument>
        get() = _pagesLive.value.orEmpty()
        set(value) {
            _pagesLive.value = value
        }

    private val _documentName = MutableLiveData<String>()
    val documentName: LiveData<String>
        get() = _documentName

    fun initDocument(record: CountRecordParams) {
        document = record
        if (_documentName.value.isNullOrEmpty()) {
            _documentName.value = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        }
    }

    @JvmName("setPageList")
    fun setPages(list: List<ScanDocument>) {
        pages = ArrayList(list)
    }

    fun removePage(page: ScanDocument) {
        pages = pages.filter { it !== page }
    }

    /** Puts a page over the image [newUri] in the place of the page taken from [uri]; it keeps that page's mode. */
    fun replacePageUri(uri: Uri, newUri: Uri) {
        pages = pages.map {
            if (it.originUri != uri) it
            else ScanDocument(it.path, newUri).also { p -> p.scanState.scanType = it.scanState.scanType; p.scanState.certType = it.scanState.certType }
        }
    }

    fun setDocumentName(name: String) {
        _documentName.value = name
    }

    /**
     * The Excel mode's save: writes every page's info, origin and snapshot into its folder, then the
     * table recognised in the saved page into the page's excel.xlsx (none when no table is found).
     */
    suspend fun savePages() {
        for (page in pages) {
            page.flush()
            TableRecognizer.recognize(page.snapshotFile, PathSupplier(0, page)())
        }
    }

    /**
     * Saves the pages as a new document (file type 10 + camera mode) at the top folder: the first
     * page makes the document, the others are added after it. Returns its id, or 0 on failure.
     */
    suspend fun convertDocument(): Long {
        val record = document ?: return 0L
        val list = pages
        if (list.isEmpty()) return 0L
        val fileType = 10 + record.second
        val fileRepo = FileRepository()
        val created = AdRule(fileRepo, TagRepository()).createDocument(
            PageParams(list[0], documentName.value.orEmpty(), fileType, FileNode.ROOT_DIR.id)
        )
        if (created !is FileNodeResult) return 0L
        if (list.size > 1) {
            DocPageIndexer(fileRepo).indexDocument(DocParams(created.fileNode, created.dir, fileType, list.subList(1, list.size)))
        }
        return created.fileNode.id
    }

    /**
     * Adds the pages to the existing document [doc] (renamed to [name] when one is given) and
     * returns its id, or 0 when there is none.
     */
    suspend fun updateDocument(name: String?, doc: FileNode?): Long {
        if (doc == null || doc.id == 0L) return 0L
        val fileRepo = FileRepository()
        if (!name.isNullOrEmpty() && name != doc.name) {
            fileRepo.renameFile(name, doc)
        }
        // the document's folder is the one its pages lie in (a document node's path is its place in the file tree)
        val page = FileRepository.fetchFileById(doc.id).firstOrNull() ?: return 0L
        val result = DocPageIndexer(fileRepo).indexDocument(DocParams(doc, File(page.localPath).parentFile!!, doc.type, pages))
        return if (result.value is Failure) 0L else doc.id
    }

    fun reset() {
        document = null
        fileNode = null
        pages = emptyList()
        _documentName.value = ""
    }

    fun clearState() = reset()
}
