package app.ui.file

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cache.UiConfig
import app.convert3.ConvertRepositoryImpl
import app.convert3.FileRepository
import app.convert3.User
import app.convert3.UserSession
import app.export2.FileListFetchCoroutine
import app.export2.LoadFileListAction
import app.export2.LoadConversionResultsCoroutine
import app.files.UploadConfig
import app.fileutil.FileScanFilter
import app.fileutil.FileScanUtil
import java.io.File
import app.tag.DispatchFunction
import app.update.OcrServiceLocator
import app.util3.CoroutineLauncher
import app.update.OcrItem
import kotlinx.coroutines.launch

class FileListViewModel : ViewModel() {
    private val fileRepository: FileRepository by lazy(DispatchFunction.DeviceServiceLookup)
    private val sortSettings: ConvertRepositoryImpl by lazy(DispatchFunction.SettingsLookup)

    val filterSettings = lazy(DispatchFunction.AccountLookup)
    var isBatched = false

    var files: List<OcrItem> = emptyList()
    val sortedFiles = MediatorLiveData<List<OcrItem>>()
    /** The number of documents (CountFilesAction), for the tab's "All documents" title. */
    val loadedFiles = MutableLiveData<app.core.Result<Int>>()
    val errors = MutableLiveData<Any>()

    /** Whether the list shows modified dates: the sort is by update time (1 or -1), as the sort sheet tells it. */
    val showModified = MutableLiveData<Boolean>()

    /**
     * Returns 0 when no user is logged in. Otherwise it returns the owner's count plus the number
     * of matching scanned folders, e.g. 5 + 2 = 7.
     */
    suspend fun computeItemCount(): Int {
        return if (!UserSession.hasLoggedInUser()) {
            0
        } else {
            val value = sortSettings
            val userResult = UserSession.userLiveData.value
            // A missing or failed user result gives a null user, so countByOwner receives a null
            // email.
            val user = userResult?.getOrNull() as User?
            val email = user?.raw?.email
            val countByUser = value.determineCountByOwner(email)
            // The conversion records' folder is read as the conversion screen reads it
            // (ConvertFileFragment.populateItems).
            val extension = File(UploadConfig.fileType)
            val pendingFolders =
                FileScanUtil.listFiles(extension, FileScanFilter(0), false)
            val pendingCount = pendingFolders.size
            countByUser + pendingCount
        }
    }

    /**
     * The result arrives later through the returned LiveData. The target folder is read once, at
     * call time.
     */
    fun createFolder(name: String): LiveData<app.core.Result<app.data.dao.Tag>> {
        val data = MutableLiveData<app.core.Result<app.data.dao.Tag>>()
        val folder = OcrServiceLocator.INSTANCE.currentFolder()
        viewModelScope.launch { FileListFetchCoroutine(this@FileListViewModel, name, folder, data)() }
        return data
    }

    fun getRepository(): FileRepository {
        return fileRepository
    }

    /**
     * This sorts whatever files holds now. In batched mode the sorted list goes to a coroutine
     * instead of straight into sortedFiles.
     */
    fun applySort() {
        val repo = getRepository()
        val field = UiConfig.getFileSortBy()
        val list = files
        val result = repo.sortNodes(field, list)
        showModified.value = field == 1 || field == -1

        if (isBatched) {
            viewModelScope.launch { LoadConversionResultsCoroutine(this@FileListViewModel, result).run() }
        } else {
            sortedFiles.setValue(result)
        }
    }

    /** Every tag, for the tab's tag chips (FileListCallbacks 2, which then lists the chosen tag's documents). */
    val tags = MutableLiveData<app.core.Result<Any?>>()

    fun loadTags() {
        viewModelScope.launch { tags.value = app.core.Result((filterSettings.value as app.convert3.TagRepository).getAllTags()) }
    }

    /** The chosen tag chip's tag, whose documents [refresh] lists; null lists the folder's children. */
    private var tag: app.data.dao.Tag? = null
    private var listing: kotlinx.coroutines.Job? = null

    /** Lists [tag]'s documents (null: the folder's children) as the chosen chip's, in place of a listing still under way. */
    fun list(tag: app.data.dao.Tag?) {
        this.tag = tag
        listing?.cancel()
        listing = viewModelScope.launch { LoadFileListAction(this@FileListViewModel, tag).run() }
    }

    /** Lists the chosen chip's documents (or the list's folder's children) again and counts the documents. */
    fun refresh() {
        list(tag)
        viewModelScope.launch { app.export2.CountFilesAction(this@FileListViewModel).run() }
    }

    fun load() = refresh()

    /** Every document (reloadFilesCoroutine), for a selection opened with its flag set. */
    fun loadAllFiles() {
        viewModelScope.launch { app.export2.reloadFilesCoroutine(this@FileListViewModel) }
    }

    /** Opens the move screen for [node] (move or copy, as from the select screen). */
    fun move(node: OcrItem) {
        val fragment = app.util5.CommonUtils.newMoveDestFragment(longArrayOf(node.id), true)
        app.util5.CommonUtils.getDefault().start(fragment, 2, emptyArray<String>().toList())
    }

    /** The folder whose children [refresh] lists: the one last set by [setFiles]. */
    var folder: app.update.OcrTaskSource? = null

    /** The children of [folder], sorted; while a chip's tag is chosen the list keeps that tag's documents. */
    fun setFiles(folder: app.update.OcrTaskSource) {
        this.folder = folder
        if (tag != null) return
        files = folder.children as List<OcrItem>
        applySort()
    }
}
