/*
 * After the permission request succeeds, builds one PDF per map entry from that folder's files and
 * shares it, or shows an "export failed" toast. Items with file URIs are used by their path. Other
 * items are first copied into temporary files, and those are deleted once that folder is done. The
 * PDF is built on the IO dispatcher, with PdfPageLoader passed as the block to withContext, and
 * its Boolean result chooses between sharing and the toast.
 */
package app.export2

import androidx.activity.a_2
import androidx.collection.ArrayMap
import androidx.core.util.TypedValueCompat
import androidx.fragment.app.Fragment
import actions.ListTransforms
import app.utils.PdfPageLoader
import app.utils.StorageUtils
import com.norvetor.scanner.R
import app.ui.helper.ToastHelper
import export.FileItem
import l1.m_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import style.ToastTheme
import app.system.ActivityResults
import app.system.DisplayInfoProvider
import app.system.ShareParams
import toast.ToastStyle
import app.util3.BaseBuilder
import app.util3.ClickableKt2
import java.io.File
import java.util.UUID

internal class  SharePdfFilesCoroutine(private val map: ArrayMap<String, List<FileItem>>, private val fragment: Fragment) {

    suspend fun run() {
        if (ClickableKt2.requestPermission(fragment.requireActivity())) {
            //遍历每一个文件夹
            for ((folderName, files) in map) {
                // A folder whose output path cannot be resolved is skipped entirely.
                val tempPath = StorageUtils.resolveDocumentPath(folderName, ".pdf", null) ?: continue
                // Holds only the temporary copies, so the cleanup below never touches the source
                // files.
                val uris = ArrayList<File>()
                val filePaths = ArrayList<String>()
                // The items are passed through ListTransforms.transform first. An item whose
                // temporary file cannot be prepared is left out of the PDF.
                ListTransforms.transform(24, files).forEach {
                    val path = if (BaseBuilder.isFileUri(it.uri)) {
                        it.uri.path
                    } else {
                        val tempFile = StorageUtils.prepareFile(UUID.randomUUID().toString())
                        if (tempFile != null) {
                            BaseBuilder.copyUriToFile(it.uri, tempFile)
                            uris.add(tempFile)
                            tempFile.absolutePath
                        } else {
                            null
                        }
                    }
                    if (path != null) {
                        filePaths.add(path)
                    }
                }
                if (withContext(Dispatchers.IO, PdfPageLoader(tempPath, filePaths, null, true))) {
                    val shareFile = File(tempPath)
                    // The finished file is scanned before it is shared.
                    BaseBuilder.scanFile(shareFile)
                    ActivityResults.share(
                        fragment.requireActivity(),
                        ShareParams(BaseBuilder.toShareUri(shareFile), "application/pdf")
                    )
                } else {
                    val message = a_2.C(m_2.s(R.string.export), m_2.s(R.string.failed))
                    ToastHelper.setStyle(ToastStyle(ToastHelper.context, ToastTheme(false, 2)))
                    ToastHelper.setYOffset(
                        TypedValueCompat.dpToPx(130f, DisplayInfoProvider.instance.displayMetrics()).toInt()
                    )
                    ToastHelper.show(message)
                }
                // Runs after both success and failure, so temporary copies do not build up from
                // one folder to the next.
                StorageUtils.deleteFiles(uris)
            }
        }
    }
}
