/*
 * Shares spreadsheets once RewardGate grants eligibility, and returns silently otherwise. A single
 * file is shared directly as xlsx. With several files, each is copied as page_N.xlsx into a work
 * directory named by a string resource. That directory is then zipped and the zip is shared. A
 * missing directory, a failed copy or an empty zip result each end in a toast instead of a share.
 */
package app.export

import androidx.core.util.TypedValueCompat
import androidx.fragment.app.Fragment
import app.compose.widget.VisibilityOrToastLambda
import app.system.ActivityResults
import app.system.DisplayInfoProvider
import app.system.Log2
import app.system.ShareParams
import app.ui.common.DelegatingPopupConfig
import app.ui.helper.ToastHelper
import app.update.RewardGate
import app.update.fileToUri
import app.util3.toUri
import app.utils.StorageUtils
import com.norvetor.scanner.R
import java.io.File

class ExportSpreadsheetJob(
    private val fragment: Fragment,
    private val files: List<String>,
) {

    suspend operator fun invoke() {
        val activity = fragment.requireActivity()
        if (!RewardGate.checkRewardEligibility(activity, "1002-3-4").isGranted) return
        if (files.size == 1) {
            ActivityResults.share(
                fragment.requireActivity(),
                ShareParams(
                    File(files[0]).toUri(),
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                )
            )
        } else {
            // Holds the parent directory of the last resolved copy target. It stays null if no
            // path resolves.
            var outPath: File? = null
            var copyFailed = false
            val workPath = l1.m_2.s(R.string.export_excel)
            files.forEachIndexed { index, srcPath ->
                StorageUtils.resolveDocumentPath("page_" + (index + 1), ".xlsx", workPath)?.let {
                    val outFile = File(it)
                    outPath = outFile.parentFile
                    // A failed copy is logged and flagged, and the loop continues. Any single
                    // failure still blocks the zip.
                    try {
                        // overwrite = true replaces files left over from an earlier export.
                        File(srcPath).copyTo(outFile, true)
                    } catch (e: Exception) {
                        Log2.log(throwable = e)
                        copyFailed = true
                    }
                }
            }
            // Copied into a val because outPath is a captured var and cannot be smart-cast.
            val outDir = outPath
            if (outDir == null) {
                val message = l1.m_2.s(R.string.noTextToExport)
                ToastHelper.setConfig(DelegatingPopupConfig(ToastHelper.defaultConfig, VisibilityOrToastLambda(false, 2)))
                ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics()).toInt())
                ToastHelper.show(message)
            } else {
                val exported = if (copyFailed) null else StorageUtils.exportZip(outDir, workPath)
                // A null result, including the skip after a copy failure, and an empty result both
                // show the failure toast.
                if (exported.isNullOrEmpty()) {
                    val message = l1.m_2.s(R.string.export) + l1.m_2.s(R.string.failed)
                    ToastHelper.setConfig(DelegatingPopupConfig(ToastHelper.defaultConfig, VisibilityOrToastLambda(false, 2)))
                    ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics()).toInt())
                    ToastHelper.show(message)
                } else ActivityResults.share(
                    fragment.requireActivity(),
                    ShareParams(exported.fileToUri(), "application/zip")
                )
            }
        }
    }
}
