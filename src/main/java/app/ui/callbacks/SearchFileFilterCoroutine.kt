package app.ui.callbacks

import app.ui.convert.SearchConvertFragment
import files.FileScanUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.ConvertItem

/**
 * Filters the search source list by [query], detaches progress views from the
 * currently shown items and hands the result over on the main thread.
 */
suspend fun SearchConvertFragment.filterFiles(query: String) {
    val result = ArrayList<ConvertItem>()
    for (item in files) {
        // Kind 1 uses the downloaded file name when status is 600. Otherwise it uses the local
        // base name plus the target format, e.g. "report" + "." + "pdf". Other kinds match on the
        // pdf title.
        val name = if (item.kind == 1) {
            val file = item.file
            if (file.status == 600) {
                FileScanUtil.getFileName(file.downFilePath)
            } else {
                FileScanUtil.getBaseName(file.localFilePath) + "." + item.file.toFormat
            }
        } else {
            item.pdf.title
        }
        // Matching is case-sensitive. An empty query matches every item.
        if (name.contains(query, ignoreCase = false)) {
            result.add(item)
        }
    }
    // Clears the rows currently shown, not the filtered ones, so replaced rows stop receiving
    // progress.
    for (item in adapter.items) {
        item.result = null
        val tracker = item.tracker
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
    withContext(Dispatchers.Main) {
        showSearchResult(result)
    }
}
