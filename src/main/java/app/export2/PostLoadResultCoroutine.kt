/*
 * Publishes all tags from the current filter settings into the view model's errors LiveData, using
 * setValue or postValue depending on the calling thread.
 */
package app.export2

import android.os.Looper
import app.ui.file.FileListViewModel

suspend fun postLoadResultCoroutine(viewModel: FileListViewModel) {
    // The !! throws if the filter settings hold no value yet.
    val tags = viewModel.getFilterSettings().value!!.getAllTags()
    val results = viewModel.getErrors()
    // setValue is only allowed on the main thread
    if (Looper.getMainLooper().thread == Thread.currentThread()) {
        results.value = tags
    } else {
        results.postValue(tags)
    }
}
