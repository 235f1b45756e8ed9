/*
 * Creates a file with the given name under the task source's id through the view model's
 * repository. It delivers the returned value, wrapped in a Result, on the given LiveData.
 */
package app.export2

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.core.Result
import app.ui.file.FileListViewModel
import app.update.OcrTaskSource

class FileListFetchCoroutine(
    private val `$this_fetchExistingFile`: FileListViewModel,
    private val `$fileName`: String,
    private val `$tag`: OcrTaskSource,
    private val `$result`: MutableLiveData<Result<app.data.dao.Tag>>,
) {
    suspend operator fun invoke() {
        val tag = `$this_fetchExistingFile`.getRepository()
        val id = `$tag`.id
        val result = tag.createFile(id, `$fileName`)
        val mainLooper = Looper.getMainLooper()
        val thread = Thread.currentThread()
        val isMainThread = mainLooper.thread == thread
        
        // setValue may only be called on the main thread and delivers at once, so other threads
        // use postValue, which hands the value over to the main thread.
        if (isMainThread) {
            `$result`.setValue(Result(result))
        } else {
            `$result`.postValue(Result(result))
        }
    }
}
