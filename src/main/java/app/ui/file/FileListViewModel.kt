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
import app.data.dao.FileNode
import app.export2.FileListFetchCoroutine
import app.export2.LoadConversionResultsCoroutine
import app.files.UploadConfig
import app.filescan.FileScanUtil
import app.filescan.ScanFilter
import app.tag.DispatchFunction
import app.update.OcrServiceLocator
import app.util3.CoroutineLauncher

class FileListViewModel : ViewModel() {
    private val repository: FileRepository by lazy(DispatchFunction.DeviceServiceLookup)
    private val sortSettings: ConvertRepositoryImpl by lazy(DispatchFunction.SettingsLookup)

    val filterSettings = lazy(DispatchFunction.AccountLookup)
    var isBatched = false

    var files: List<FileNode> = emptyList()
    val sortedFiles = MediatorLiveData<List<FileNode>>()
    val loadedFiles = MutableLiveData<List<FileNode>>()
    val errors = MutableLiveData<Any>()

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
            val countByUser = value.countByOwner(email)
            val extension = FileScanUtil.resolve(UploadConfig.fileType)
            val pendingFolders =
                FileScanUtil.listMatching(extension, ScanFilter(0), false)
            val pendingCount = pendingFolders.size
            countByUser + pendingCount
        }
    }

    /**
     * The result arrives later through the returned LiveData. The target folder is read once, at
     * call time.
     */
    fun createFolder(name: String): LiveData<Any> {
        val data = MutableLiveData<Any>()
        val folder = OcrServiceLocator.instance.currentFolder()
        CoroutineLauncher.launch(
            viewModelScope, null, 0,
            FileListFetchCoroutine(this, name, folder, data, null), 3
        )
        return data
    }

    fun getRepository(): FileRepository {
        return repository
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

        if (isBatched) {
            CoroutineLauncher.launch(
                viewModelScope, null, 0,
                LoadConversionResultsCoroutine(this, result, null), 3
            )
        } else {
            sortedFiles.setValue(result)
        }
    }
}
