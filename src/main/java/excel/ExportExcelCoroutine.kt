package excel

import app.ui.scan.excel.ExcelFragment
import app.utils.StorageUtils
import com.norvetor.scanner.R
import common.stringRes
import java.io.File
import kit.toShareUri
import app.update.CommonHelpers
import app.update.RewardGate
import app.system.ActivityResults
import app.system.ShareParams
import support.logError
import uikit.toast

/**
 * Exports the fragment's filtered files. If none exist, only a toast is shown. A single file is
 * shared as it is, and several are copied to page_N.xlsx files and shared as a zip.
 */
suspend fun exportExcel(fragment: ExcelFragment) {
    val activity = fragment.requireActivity()
    // Stops with no message when the reward gate check does not succeed.
    if (!RewardGate.check(
            activity,
            "1002-3-3"
        ).isSuccess()
    ) return
    val items = fragment.filteredItems
    // A path whose existence check throws counts as missing.
    val existingItems = items.mapNotNull { item ->
        item.takeIf { runCatching { File(item).exists() }.getOrNull() ?: false }
    }
    if (existingItems.isEmpty()) {
        stringRes(R.string.noTextToExport).toast()
        return
    }
    if (existingItems.size == 1) {
        val dir = fragment.requireActivity()
        val file = File(existingItems[0])
        ActivityResults.share(
            dir,
            ShareParams(file.toShareUri(), "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
        )
        return
    }
    val dialogTitle = stringRes(R.string.export_excel)
    var tempDir: File? = null
    for (index in existingItems.indices) {
        // Names are 1-based, so the third file becomes page_3.xlsx. A file whose path cannot be
        // resolved is skipped.
        val archivePath = StorageUtils.resolveDocumentPath(
            "page_${index + 1}",
            ".xlsx",
            dialogTitle
        ) ?: continue
        File(archivePath).also {
            // tempDir ends up as the parent of the last resolved path. It stays null only if no
            // path resolved.
            tempDir = it.parentFile
        }.apply {
            try {
                // A failed copy is logged and the loop carries on with the next file.
                File(existingItems[index]).copyTo(this, true)
            } catch (e: Exception) {
                logError(error = e)
            }
        }
    }
    if (tempDir == null) {
        val failedMessage = stringRes(R.string.noTextToExport)
        failedMessage.toast()
        return
    }
    val pathString = StorageUtils.writeFileAsync(tempDir!!, dialogTitle)
    if (!pathString.isNullOrEmpty()) ActivityResults.share(
        fragment.requireActivity(),
        ShareParams(CommonHelpers.fileToUri(pathString), "application/zip")
    ) else (stringRes(R.string.export) + stringRes(R.string.failed))
        .toast()
}
