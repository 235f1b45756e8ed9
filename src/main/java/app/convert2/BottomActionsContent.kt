/*
 * A coroutine block that repaints one records row from its ConvertFile's status. It ignores the
 * scope it is given, and statuses other than 1, 2 and 3 leave the row untouched.
 */
package app.convert2

import android.view.View
import app.data.dao.ConvertFile
import app.files.FileItemFactory
import app.scan.databinding.ItemConvertFileViewBinding
import kotlinx.coroutines.CoroutineScope
import model.ConvertItem

/** Shows a record's refreshed status in its row: converting (1, 2) with the elapsed percentage, 3 ready to continue. */
class BottomActionsContent(val file: ConvertFile, val binding: ItemConvertFileViewBinding, val item: ConvertItem) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This is a reference check. If the row's item now holds another file, for example after
        // the row was rebound, the stale status is not painted.
        if (item.file !== file) return
        if (file.status == 1 || file.status == 2) {
            // The shown percentage comes from the record's calcTime, not from live task progress.
            val percent = FileItemFactory.elapsedPercent(file.calcTime)
            binding.progressBar.progress = percent
            binding.progress.text = "$percent%"
            binding.progressGroup.visibility = View.VISIBLE
            binding.progressBar.visibility = View.VISIBLE
            binding.goOnGroup.visibility = View.INVISIBLE
            binding.retryGroup.visibility = View.INVISIBLE
        } else if (file.status == 3) {
            binding.progressGroup.visibility = View.INVISIBLE
            binding.progressBar.visibility = View.INVISIBLE
            binding.retryGroup.visibility = View.INVISIBLE
            binding.goOnGroup.visibility = View.VISIBLE
        }
    }
}
