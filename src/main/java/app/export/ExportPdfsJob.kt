/*
 * Builds one PDF per pageMap key from that key's images, then shares the PDF or shows a failure
 * toast. It returns at once unless write storage permission is granted. Images whose uris are not
 * file uris are first copied into cache files, so the PDF loader only receives plain paths. Those
 * temporary files are deleted in finally, whether the export succeeds or throws. Only the PDF
 * rendering is switched to Dispatchers.IO.
 */
package app.export

import androidx.collection.ArrayMap
import androidx.core.util.TypedValueCompat
import androidx.fragment.app.Fragment
import app.compose.widget.VisibilityOrToastLambda
import app.compose2.IterableOps
import app.system.ActivityResults
import app.system.DisplayInfoProvider
import app.system.ShareParams
import app.ui.common.DelegatingPopupConfig
import app.ui.helper.ToastHelper
import app.util3.copyToFile
import app.util3.isFileUri
import app.util3.prepareFile
import app.util3.requestWriteExternalStorage
import app.util3.toUri
import app.utils.PdfPageLoader
import app.utils.StorageUtils
import com.norvetor.scanner.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID

class ExportPdfsJob(
    private val pageMap: ArrayMap<String, List<ExportImage>>,
    private val fragment: Fragment,
) {

    suspend operator fun invoke() {
        val activity = fragment.requireActivity()
        if (!activity.requestWriteExternalStorage()) return
        // Keys whose document path cannot be resolved are skipped without any message.
        pageMap.forEach { (key, images) ->
            StorageUtils.resolveDocumentPath(key, ".pdf", null)?.let { pdfPath ->
                // Files copied out of content uris, removed once the export is done
                val tempFiles = ArrayList<File>()
                try {
                    // mapNotNullTo drops images with a null path or a cache file that could not be
                    // created, so a PDF can have fewer pages than there are images.
                    val existingPages = IterableOps.transform(4, images).mapNotNullTo(ArrayList()) { image ->
                        if (image.uri.isFileUri()) image.uri.path else {
                            val uuid = UUID.randomUUID().toString()
                            StorageUtils.createCacheFile(uuid)?.let { file ->
                                tempFiles.add(file)
                                image.uri.copyToFile(file)
                                file.absolutePath
                            }
                        }
                    }
                    val exported = withContext(Dispatchers.IO) {
                        PdfPageLoader(pdfPath, existingPages, true).run()
                    }
                    if (exported) {
                        File(pdfPath).also { file ->
                            prepareFile(file)
                            ActivityResults.share(fragment.requireActivity(), ShareParams(file.toUri(), "application/pdf"))
                        }
                    } else {
                        // The two strings are joined with no separator. The toast is placed 130 dp
                        // up, converted to pixels with the current display metrics.
                        val message = l1.m_2.s(R.string.export) + l1.m_2.s(R.string.failed)
                        ToastHelper.setConfig(DelegatingPopupConfig(ToastHelper.defaultConfig, VisibilityOrToastLambda(false, 2)))
                        ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics()).toInt())
                        ToastHelper.show(message)
                    }
                } finally {
                    StorageUtils.deleteFileAsync(tempFiles)
                }
            }
        }
    }
}
