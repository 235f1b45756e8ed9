/*
 * Shares one or more spreadsheet files once RewardGate reports eligibility. A single path is
 * shared directly with the xlsx MIME type. Several paths are copied as numbered page files into
 * one folder, and the path that StorageUtils.writeFileAsync returns for that folder is shared as
 * application/zip. If any copy fails, nothing is shared and a failure toast is shown instead.
 */
package app.doc.export

import androidx.core.util.TypedValueCompat
import androidx.fragment.app.Fragment
import app.system.ActivityResults
import app.system.DisplayInfoProvider
import app.system.Log2
import app.system.ShareParams
import app.ui.common.DelegatingPopupConfig
import app.compose.widget.VisibilityOrToastLambda
import app.ui.helper.ToastHelper
import app.update.CommonHelpers
import app.update.RewardGate
import app.util3.BaseBuilder
import app.utils.StorageUtils
import com.norvetor.scanner.R
import java.io.File

/**
 * result holds spreadsheet file paths. An empty list skips the single-file branch and ends at the
 * noTextToExport toast.
 */
suspend fun exportSheets(fragment: Fragment, result: List<String>) {
    val cv = RewardGate.checkRewardEligibility(fragment.requireActivity(), "1002-3-4")
    // Without a successful eligibility result, the export stops with no message.
    if (!cv.isSuccess) return

    // A single sheet is shared in place from its own path, with no copy.
    if (result.size == 1) {
        val path = result[0]
        val uri = BaseBuilder.toUri(File(path))
        val shareParams = ShareParams(uri, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
        ActivityResults.share(fragment.requireActivity(), shareParams)
        return
    }

    val exportString =  fragment.getString(R.string.export_excel)

    // Several sheets are copied into one folder which is then shared as a zip
    var page1 = 1
    var tempFolder: File? = null
    var copyFailed = false
    for (path in result) {
        // Pages are numbered from 1 in list order, so three paths give page_1, page_2 and page_3.
        // The counter advances even when no name resolves, so each number matches its list
        // position.
        val dplExtFileName = StorageUtils.addMultiPageSuffix("page_${page1}", ".xlsx", exportString)
        if (dplExtFileName != null) {
            val dplDestination = File(dplExtFileName)
            // This is set before the copy, so it ends as the parent of the last resolved
            // destination even if that copy failed.
            tempFolder = dplDestination.parentFile
            try {
                File(path).copyTo(dplDestination, true)
            } catch (tr: Exception) {
                Log2.log(e = tr)
                // One failed copy fails the whole export, rather than sharing a partial set.
                copyFailed = true
            }
        }
        page1++
    }

    if (tempFolder == null) {
        val string = fragment.getString(R.string.noTextToExport)
        ToastHelper.setPopupConfig(DelegatingPopupConfig(ToastHelper.POPUP_CONFIG, VisibilityOrToastLambda(false, 2)))
        ToastHelper.setWidth(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.metrics()).toInt())
        ToastHelper.showMessage(string)
        return
    }
    // copyFailed forces outFile to null, so the failure toast is shown instead of a share.
    val outFile = if (copyFailed) null else StorageUtils.writeFileAsync(tempFolder, exportString)
    if (outFile.isNullOrEmpty()) {
        val string = fragment.getString(R.string.export) + fragment.getString(R.string.failed)
        ToastHelper.setPopupConfig(DelegatingPopupConfig(ToastHelper.POPUP_CONFIG, VisibilityOrToastLambda(false, 2)))
        ToastHelper.setWidth(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.metrics()).toInt())
        ToastHelper.showMessage(string)
        return
    }

    val shareParams = ShareParams(CommonHelpers.fileToUri(outFile), "application/zip")
    ActivityResults.share(fragment.requireActivity(), shareParams)
}
