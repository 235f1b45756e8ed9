/*
 * Shares spreadsheet pages once the reward check passes. A single path is shared directly as an
 * xlsx file. Several paths are copied into one folder as numbered files, archived with
 * writeFileAsync and shared as a zip. A toast reports that no file could be placed or that the
 * export failed.
 */
package app.doc.export

import androidx.core.util.TypedValueCompat
import androidx.fragment.app.Fragment
import app.compose.widget.VisibilityOrToastLambda
import app.system.ActivityResults
import app.system.DisplayInfoProvider
import app.system.Log2
import app.system.ShareParams
import app.ui.common.DelegatingPopupConfig
import app.ui.helper.ToastHelper
import app.update.CommonHelpers
import app.update.RewardGate
import app.util3.BaseBuilder
import app.utils.StorageUtils
import com.norvetor.scanner.R
import java.io.File

suspend fun exportPagesAction(fragment: Fragment, pagePaths: List<String>) {
    // Any non-success result ends the export without a message.
    if (!RewardGate.checkWatchLimit(fragment.requireActivity(), "1002-3-4").isSuccess) return

    if (pagePaths.size == 1) {
        ActivityResults.share(
            fragment.requireActivity(),
            ShareParams(
                uri = BaseBuilder.toUri(File(pagePaths[0])),
                type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
            )
        )
    } else {
        val dirName = fragment.getString(R.string.export_excel)
        var folder: File? = null
        var copyFailed = false
        // Copies are named by position, so the third path becomes page_3.xlsx. A path with no
        // target is skipped, and folder keeps the parent of the last target made.
        pagePaths.forEachIndexed { index, path ->
            val newPath = StorageUtils.getFilePath("page_${index + 1}",".xlsx",dirName) ?: return@forEachIndexed
            folder = File(newPath).parentFile
            try {
                IoUtils.copyFile(File(path), File(newPath), overWrite = true)
            } catch (e: Exception) {
                Log2.logError(ex = e)
                copyFailed = true
            }
        }

        // Null only when no target path could be made for any page.
        if (folder == null) {
            val message = fragment.getString(R.string.noTextToExport)
            ToastHelper.setPopupConfig(DelegatingPopupConfig(ToastHelper.defaultFactory, VisibilityOrToastLambda(false, 2)))
            ToastHelper.setMaxWidth(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.getDisplayMetrics()).toInt())
            ToastHelper.setMessage(message)
            return
        }

        // Any copy failure skips the archive, so an incomplete set is not shared. A null or empty
        // result shows the failure toast.
        val finalShare = if (copyFailed) null else StorageUtils.writeFileAsync(folder!!, dirName)
        if (!finalShare.isNullOrEmpty()) {
            ActivityResults.share(fragment.requireActivity(), ShareParams(CommonHelpers.fileToUri(finalShare), "application/zip"))
        } else {
            ToastHelper.setPopupConfig(DelegatingPopupConfig(ToastHelper.defaultFactory, VisibilityOrToastLambda(false, 2)))
            ToastHelper.setMaxWidth(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.getDisplayMetrics()).toInt())
            ToastHelper.setMessage(
                "${fragment.getString(R.string.export)} ${fragment.getString(R.string.failed)}"
            )
        }
    }
}
