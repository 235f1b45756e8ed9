/*
 * Looks up the files for the given ids, turns each into an OcrItem through createFolder, stores
 * the list as the view model's selected files, and publishes it wrapped in a Result through
 * mergedResult.
 */
package app.export2

import android.os.Looper
import app.core.Result
import app.data.dao.AppDatabaseHolder
import app.ui.file.FileMergeViewModel
import app.update.OcrItem
import app.repository.createFolder
import app.helper.FileTree
import app.update.loadPages

suspend fun loadFileMergeItems(viewModel: FileMergeViewModel, fileIds: LongArray) {
    val repository = viewModel.repository

    val ids = fileIds.copyOf().copyOf()
    val files = AppDatabaseHolder.getDb().fileDao().findFilesByIds(ids)
    val resultItems = ArrayList<OcrItem>(files.size)
    for (file in files) {
        // A document row shows its page count and its first page's snapshot.
        val item = createFolder(file, null).apply { if (this is FileTree.Document) loadPages() }
        resultItems.add(item)
    }

    viewModel.selectedFiles = resultItems
    val result = viewModel.mergedResult
    // setValue is used on the main thread and postValue on any other, since this suspend function
    // may run on either.
    if (Thread.currentThread() === Looper.getMainLooper().getThread()) {
        result.setValue(Result<Any?>(resultItems))
    } else {
        result.postValue(Result<Any?>(resultItems))
    }
}
