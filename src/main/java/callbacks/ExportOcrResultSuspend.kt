/*
 * Exports OCR text as .txt files and hands them to the system share sheet, with a toast for each
 * outcome that cannot be shared. The folder name and the selected page index both come from the
 * fragment's view model. File writes run on Dispatchers.IO, while the share and toast calls stay
 * on the caller's context. Every failure toast sets its style and a 130 dp top offset on
 * ToastHelper before show, because ToastHelper keeps those settings between calls.
 */
package callbacks

import androidx.core.util.TypedValueCompat
import app.compose.widget.VisibilityOrToastLambda
import app.system.ActivityResults
import app.system.DisplayInfoProvider
import app.system.ShareParams
import app.ui.common.DelegatingPopupConfig
import app.ui.helper.ToastHelper
import app.ui.scan.ocr.OcrResultFragment
import app.update.fileToUri
import app.util3.BaseBuilder
import app.util3.requestWriteExternalStorage
import app.utils.LazyConfigHolder
import app.utils.StorageUtils
import app.utils.writeTextFile
import app.utils.wordsToText
import com.norvetor.scanner.R
import java.io.File
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Writes OCR text to .txt files and opens a share sheet. With exportAll, each page gets its own
 * file and one or more files are shared. Otherwise only the editor text for the selected page is
 * exported, once the storage permission is given.
 */
suspend fun exportOcrResultSuspend(
    fragment: OcrResultFragment,
    exportAll: Boolean,
) {
    val cached = fragment.viewModel.loadCachedResult()
    // The cached result's name is used if there is one; otherwise the folder is the OCR label plus
    // the current date formatted with the config's format.
    val exportFolder = cached?.name ?: run {
        val format = LazyConfigHolder.getQuaternaryConfig()
        "${fragment.getString(R.string.ocr)} ${format.format(Date())}"
    }
    // A null selection counts as page 0. It marks the page whose text is open in the editor.
    val initialPosition = fragment.viewModel.selectedCount
        .value ?: 0
    if (exportAll) {
        // Write each page's text to its own file, then share one file or a zip
        val fileList = ArrayList<String>()
        val pages = fragment.viewModel.pages
        var i = 0
        for (page in pages) {
            val filePath = StorageUtils.resolveDocumentPath(
                "page_${i + 1}",
                ".txt",
                exportFolder
            )
            // A page with no resolved path is skipped, but i still grows, so the files keep their
            // page numbers: page_3 is always the third page.
            if (!filePath.isNullOrEmpty()) {
                // The selected page takes the live editor text, so its unsaved edits are exported.
                // Other pages rebuild their text from stored OCR words, and a page with no OCR
                // result gives null and is skipped.
                val text = if (i == initialPosition) fragment.binding.editText.getText()
                    .toString() else {
                    val result = page.scanState.ocr
                    result?.let { wordsToText(it.words, it.autoParagraph, false)?.toString() }
                }
                if (!text.isNullOrEmpty()) {
                    val success = withContext(Dispatchers.IO) {
                        writeTextFile(
                            filePath,
                            text
                        )
                    }
                    // Only files that were actually written are shared, so a failed write simply
                    // drops that page.
                    if (success) {
                        fileList.add(filePath)
                    }
                }
            }
            i++
        }
        // Nothing written, because every page was empty or failed, so no share sheet is shown.
        if (fileList.isEmpty()) {
            val msg = fragment.getString(R.string.noTextToExport)
            val config = DelegatingPopupConfig(
                ToastHelper.currentStyle,
                VisibilityOrToastLambda(
                    false,
                    2
                )
            )
            ToastHelper.setStyle(config)
            // dpToPx scales 130 dp by the display density; at density 3.0 that is 390 px.
            val pxTop = TypedValueCompat.dpToPx(
                130f,
                DisplayInfoProvider.getInstance().getDisplayMetrics()
            ).toInt()
            ToastHelper.setYOffset(pxTop)
            ToastHelper.show(msg)
            return
        }
        if (fileList.size == 1) {
            // Only one file was written: share it directly
            val shareIntent = ShareParams(
                BaseBuilder.toUri(
                    File(
                        fileList[0]
                    )
                ),
                "text/plain"
            )
            ActivityResults.share(
                fragment.requireActivity(),
                shareIntent
            )
            return
        }
        // Several files: zip their folder and share the zip
        val parentFile = File(fileList[0]).getParentFile()
        if (parentFile == null) {
            return
        }
        // A null or empty zip path is treated as failure and shown as a toast.
        val zipPath = StorageUtils.writeFileAsync(parentFile, exportFolder) as String?
        if (!zipPath.isNullOrEmpty()) {
            val shareIntent = ShareParams(
                fileToUri(
                    zipPath
                ), "application/zip"
            )
            ActivityResults.share(
                fragment.requireActivity(),
                shareIntent
            )
        } else {
            // The two strings are joined with no separator, so any spacing must come from the
            // resources.
            val msg = "${fragment.getString(R.string.export)}${fragment.getString(R.string.failed)}"
            val config = DelegatingPopupConfig(
                ToastHelper.currentStyle,
                VisibilityOrToastLambda(false, 2)
            )
            ToastHelper.setStyle(config)
            val pxTop = TypedValueCompat.dpToPx(
                130f,
                DisplayInfoProvider.getInstance().getDisplayMetrics()
            ).toInt()
            ToastHelper.setYOffset(pxTop)
            ToastHelper.show(msg)
        }
        return
    }
    // The single-page export uses only the editor text and ignores the stored OCR result.
    val text = fragment.binding.editText.getText().toString()
    // This is checked before the permission request, so the user is never prompted when there is
    // nothing to export.
    if (text.isEmpty()) {
        val msg = fragment.getString(R.string.noTextToExport)
        val config = DelegatingPopupConfig(
            ToastHelper.currentStyle,
            VisibilityOrToastLambda(false, 2)
        )
        ToastHelper.setStyle(config)
        val pxTop = TypedValueCompat.dpToPx(
            130f,
            DisplayInfoProvider.getInstance().getDisplayMetrics()
        ).toInt()
        ToastHelper.setYOffset(pxTop)
        ToastHelper.show(msg)
        return
    }
    // A false result ends the export silently. The exportAll branch above never makes this
    // request.
    if (!requestWriteExternalStorage(fragment.requireActivity())) {
        return
    }
    // Page numbers start at 1, so initialPosition 0 writes page_1.txt.
    val fileName = "page_${initialPosition + 1}"
    val filePath = StorageUtils.resolveDocumentPath(fileName, ".txt", exportFolder)
    if (filePath.isNullOrEmpty()) {
        val msg = "${fragment.getString(R.string.export)}${fragment.getString(R.string.failed)}"
        val config = DelegatingPopupConfig(
            ToastHelper.currentStyle,
            VisibilityOrToastLambda(false, 2)
        )
        ToastHelper.setStyle(config)
        val pxTop = TypedValueCompat.dpToPx(
            130f,
            DisplayInfoProvider.getInstance().getDisplayMetrics()
        ).toInt()
        ToastHelper.setYOffset(pxTop)
        ToastHelper.show(msg)
        return
    }
    val success = withContext(Dispatchers.IO) {
        writeTextFile(
            filePath,
            text
        )
    }
    // The share sheet opens only after writeTextFile reports success.
    if (success) {
        val shareIntent = ShareParams(fileToUri(filePath), "text/plain")
        ActivityResults.share(
            fragment.requireActivity(),
            shareIntent
        )
    } else {
        val msg = "${fragment.getString(R.string.export)}${fragment.getString(R.string.failed)}"
        val config = DelegatingPopupConfig(
            ToastHelper.currentStyle,
            VisibilityOrToastLambda(false, 2)
        )
        ToastHelper.setStyle(config)
        val pxTop = TypedValueCompat.dpToPx(
            130f,
            DisplayInfoProvider.getInstance().getDisplayMetrics()
        ).toInt()
        ToastHelper.setYOffset(pxTop)
        ToastHelper.show(msg)
    }
}
