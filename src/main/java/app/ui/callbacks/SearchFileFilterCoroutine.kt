package app.ui.callbacks

import app.ui.convert.SearchConvertFragment
import app.fileutil.FileScanUtil
import app.image.WakeupService
import app.util3.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import model.ConvertItem

/**
 * Filters the search source list by [query], detaches progress views from the
 * currently shown items and hands the result over on the main thread.
 */
suspend fun SearchConvertFragment.filterFiles(query: String) {
    val result = ArrayList<ConvertItem>()
    for (item in files) {
        // Type 1 uses the downloaded file name when status is 600. Otherwise it uses the local
        // base name plus the target format, e.g. "report" + "." + "pdf". Other types match on the
        // pdf title.
        val name = if (item.type == 1) {
            val file = item.file
            if (file.status == 600) {
                FileScanUtil.getFileName(file.downFilePath)
            } else {
                WakeupService.baseFileName(file.localFilePath) + "." + item.file.toFormat
            }
        } else {
            item.data.title
        }
        // Matching is case-sensitive. An empty query matches every item.
        if (name.contains(query, ignoreCase = false)) {
            result.add(item)
        }
    }
    // Clears the rows currently shown, not the filtered ones, so replaced rows stop receiving
    // progress.
    for (item in adapter.currentList) {
        item.binding = null
        val tracker = item.task
        if (tracker != null) {
            try {
                tracker.statusText = null
                tracker.progressBar = null
                tracker.request = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    // Only the hand-over switches to Main. The filtering above runs on the caller's dispatcher.
    CoroutineLauncher.withContext(Dispatchers.Main, SearchConvertListSubmit(this, result, null))
}
