/*
 * Exports the fragment's filtered Excel files after a reward-or-VIP gate. Paths that do not exist,
 * or whose existence check throws, are dropped, and an empty result shows a toast. A single file
 * is shared directly as xlsx. Several files are copied as page_N.xlsx to paths resolved by
 * StorageUtils; the parent folder of the last resolved path is then passed to writeFileAsync, and
 * the returned path is shared as a zip.
 */
package excel

import app.ui.scan.excel.ExcelFragment
import app.utils.StorageUtils
import com.norvetor.scanner.R
import app.util.stringRes
import java.io.File
import app.util3.BaseBuilder
import app.update.fileToUri
import app.update.RewardGate
import app.system.ActivityResults
import app.system.ShareParams
import app.system.Log2
import app.ui.helper.ToastHelper

suspend fun exportExcel(fragment: ExcelFragment) {
    val activity = fragment.requireActivity()
    // The export stops silently unless the gate result is a success.
    if (!RewardGate.showRewardOrVip(
            activity,
            "1002-3-3"
        ).isSuccess
    ) return
    val items = fragment.filteredItems
    val existingItems = items.mapNotNull { item ->
        item.takeIf { runCatching { File(item).exists() }.getOrNull() ?: false }
    }
    if (existingItems.isEmpty()) {
        ToastHelper.show(stringRes(R.string.noTextToExport))
        return
    }
    if (existingItems.size == 1) {
        val dir = fragment.requireActivity()
        val file = File(existingItems[0])
        ActivityResults.share(
            dir,
            ShareParams(BaseBuilder.toShareUri(file), "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
        )
        return
    }
    val dialogTitle = stringRes(R.string.export_excel)
    var tempDir: File? = null
    // Numbering is index + 1, so names start at page_1; an unresolved path skips its page but
    // keeps the numbering, so a failure on page_2 leaves page_1 and page_3.
    for (index in existingItems.indices) {
        val archivePath = StorageUtils.resolveDocumentPath(
            "page_${index + 1}",
            ".xlsx",
            dialogTitle
        ) ?: continue
        File(archivePath).also {
            // tempDir is overwritten on each pass, so it ends as the parent of the last resolved
            // path.
            tempDir = it.parentFile
        }.apply {
            try {
                // A failed copy is logged and the export stops with a failure message.
                File(existingItems[index]).copyTo(this, true)
            } catch (e: Exception) {
                Log2.error(null, null, e, false, 0)
                ToastHelper.show(stringRes(R.string.export) + stringRes(R.string.failed))
                return
            }
        }
    }
    // tempDir is still null only when every path resolution returned null.
    if (tempDir == null) {
        val failedMessage = stringRes(R.string.noTextToExport)
        ToastHelper.show(failedMessage)
        return
    }
    // A null or empty result from writeFileAsync is reported as a failed export.
    val pathString = StorageUtils.writeFileAsync(tempDir!!, dialogTitle) as String?
    if (!pathString.isNullOrEmpty()) ActivityResults.share(
        fragment.requireActivity(),
        ShareParams(fileToUri(pathString), "application/zip")
    ) else ToastHelper.show(stringRes(R.string.export) + stringRes(R.string.failed))
}
