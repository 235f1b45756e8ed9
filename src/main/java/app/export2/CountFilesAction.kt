/*
 * Counts files through the model's repository and publishes the count as a successful Result in
 * loadedFiles: set directly on the main thread, posted from any other.
 */
package app.export2

import android.os.Looper
import app.core.Result
import app.ui.file.FileListViewModel

class CountFilesAction(private val model: FileListViewModel) {
    suspend fun run() {
        val count = model.getRepository().countFiles()
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            model.loadedFiles.value = Result.success(count)
        } else {
            model.loadedFiles.postValue(Result.success(count))
        }
    }
}
