/*
 * Turns each document's pages into one PDF and opens the share flow for it, or shows a failure
 * toast. For each document the pages are sorted. File-URI pages are used by path, and other pages
 * are copied into uniquely named temp files. The path list goes to PdfPageLoader on the IO
 * dispatcher. Temp copies are deleted in a per-document finally block, even when building or
 * sharing throws.
 */
package app.doc.export

import androidx.collection.ArrayMap
import androidx.core.util.TypedValueCompat
import androidx.fragment.app.Fragment
import app.export.ExportImage
import app.util3.BaseBuilder
import app.util3.CoroutineLauncher
import app.util3.NetworkUtils2
import app.compose.widget.VisibilityOrToastLambda
import app.ui.common.DelegatingPopupConfig
import app.ui.helper.ToastHelper
import app.system.ActivityResults
import app.system.DisplayInfoProvider
import app.system.ShareParams
import app.utils.PdfPageLoader
import app.utils.StorageUtils
import app.compose2.ComposeHelpers
import com.norvetor.scanner.R
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers

/** Builds one PDF per document from its pages and shares it; temporary page copies are deleted afterwards. */
class ExportPagesTask(
    private val pagesByDoc: ArrayMap<String, List<app.export.ExportImage>>,
    private val fragment: Fragment,
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun run() {
        val act = fragment.requireActivity()
        // When this check fails the whole export is skipped, with nothing shared or shown.
        if (!NetworkUtils2.check(act)) return

        for ((docId, pages) in pagesByDoc) {
            // A document whose output path cannot be resolved is skipped without notice, and the
            // remaining documents still export.
            val outName = StorageUtils.resolveDocumentPath(docId, ".pdf", null) ?: continue
            val tempFiles = ArrayList<File>()
            val imagePaths = ArrayList<String>()

            try {
            for (page in ComposeHelpers.sortByIndex(18, pages) as Iterable<ExportImage>) {
                if (BaseBuilder.isFileUri(page.uri)) {
                    // A file URI with a null path adds no page.
                    page.uri.path?.let { imagePaths.add(it) }
                } else {
                    // Pages that are not plain files are copied to a temporary file first.
                    val tmpName = UUID.randomUUID().toString()
                    val tmp = StorageUtils.createTempFile(tmpName)
                    // If no temp file can be created, the page is left out of the PDF instead of
                    // failing the document.
                    if (tmp != null) {
                        // Added before copying, so the finally block removes it even if the copy
                        // throws.
                        tempFiles.add(tmp)
                        BaseBuilder.copyToFile(page.uri, tmp)
                        imagePaths.add(tmp.absolutePath)
                    }
                }
            }

            val pdfLoader = PdfPageLoader(outName, imagePaths, null, true)
            // A true result leads to sharing the file at outName, and anything else leads to the
            // failure toast.
            val ok = CoroutineLauncher.runOn(Dispatchers.IO, pdfLoader) as Boolean

            if (ok) {
                val pdf = File(outName)
                BaseBuilder.prepareForShare(pdf)
                // The activity is fetched again after the suspending build, and requireActivity
                // throws if the fragment is no longer attached.
                val shareAct = fragment.requireActivity()
                val shareUri = BaseBuilder.uriFor(pdf)
                ActivityResults.share(shareAct, ShareParams(shareUri, "application/pdf"))
            } else {
                val failedText = (l1.m_2.s(R.string.export) + l1.m_2.s(R.string.failed))
                // Toast settings are changed on the shared ToastHelper before showing, and the
                // message is placed 130 dp from its anchor edge.
                ToastHelper.setConfig(
                    DelegatingPopupConfig(
                        ToastHelper.defaultConfig,
                        VisibilityOrToastLambda(false, 2)
                    )
                )
                ToastHelper.setYOffset(
                    TypedValueCompat.dpToPx(130f, DisplayInfoProvider.instance.displayMetrics()).toInt()
                )
                ToastHelper.show(failedText)
            }

            } finally {
                StorageUtils.deleteFiles(tempFiles)
            }
        }
    }
}
