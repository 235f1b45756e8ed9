/*
 * Creates a file called name under file.id through the repository and publishes the wrapped result
 * to data. The result is set directly on the main thread and posted from any other thread. Only
 * when creation succeeds is the destination's folder for file.id reloaded.
 */
package app.export2

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.core.Result
import app.update.OcrTaskSource
import app.ui.file.FileMoveDestViewModel

class MoveDestLoadAction(
    private val model: FileMoveDestViewModel,
    private val name: String,
    private val file: OcrTaskSource,
    private val data: MutableLiveData<Result<app.data.dao.Tag?>>
) {
    suspend fun run() {
        val result = model.getRepository().createFile(file.id, name)
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            data.value = Result(result)
        } else {
            data.postValue(Result(result))
        }
        // The reload starts right after publishing; a posted value may reach observers only after
        // the reload has begun.
        if (Result.isSuccess(result)) {
            model.destination.loadFolder(file.id)
        }
    }
}
