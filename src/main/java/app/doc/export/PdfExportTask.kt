/*
 * Turns each map entry into its own PDF named after the entry's key, then offers it through the
 * share sheet or shows a failure toast. Images without a file path are copied into temporary files
 * first. Those files are deleted once that entry is done.
 */
package app.doc.export

import androidx.collection.ArrayMap
import androidx.core.util.TypedValueCompat
import androidx.fragment.app.Fragment
import app.compose2.IterableOps
import app.export.ExportImage
import app.system.DisplayInfoProvider
import app.system.ShareParams
import app.system.ShareUtils
import app.ui.content.ToastContent
import app.ui.helper.ToastHelper
import app.ui.toast.ToastLayout
import app.util3.BaseBuilder
import app.util.PermissionUtils
import app.utils.PdfPageLoader
import app.utils.StorageUtils
import com.norvetor.scanner.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID
import l1.m_2

class PdfExportTask(
    private val pageMap: ArrayMap<String, List<ExportImage>>,
    private val fragment: Fragment,
) {
    suspend fun run() {
        val ctx = fragment.requireActivity()
        if (!PermissionUtils.requestStoragePermission(ctx)) return

        pageMap.forEach { (name, imgs) ->
            val pdfPath = StorageUtils.createFilePath(name, ".pdf", null) ?: return@forEach
            val tempFiles = ArrayList<File>()
            try {
            // Images whose path is null, or whose temp file can't be created, are dropped by
            // mapNotNull. The PDF may then have fewer pages than there are images.
            val imagePaths = IterableOps.order(21, imgs).mapNotNull { img ->
                when {
                    BaseBuilder.isFileUri(img.uri) -> img.uri.path
                    else -> {
                        // Non-file images are copied into a temporary file first
                        val temp = UUID.randomUUID().toString()
                        StorageUtils.createTempFile(temp)?.also { file ->
                            tempFiles.add(file)
                            BaseBuilder.copyUriToFile(img.uri, file)
                        }?.absolutePath
                    }
                }
            }

            // The PDF is built on the IO dispatcher, and its Boolean result picks sharing or the
            // failure toast.
            if (withContext(Dispatchers.IO, PdfPageLoader(pdfPath, imagePaths, true))) {
                val pdfFile = File(pdfPath)
                BaseBuilder.notifyFileChanged(pdfFile)
                ShareUtils.share(fragment.requireActivity(), ShareParams(BaseBuilder.getFileUri(pdfFile), "application/pdf"))
            } else {
                val msg = m_2.s(R.string.export) + m_2.s(R.string.failed)
                ToastHelper.setView(ToastLayout(ToastHelper.holder, ToastContent(false, 2)))
                ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.instance.getDisplayMetrics()).toInt())
                ToastHelper.show(msg)
            }
            } finally {
                // This runs whether the build succeeded, failed or threw, so temp copies for this
                // entry are removed in every outcome.
                StorageUtils.deleteFiles(tempFiles)
            }
        }
    }
}
