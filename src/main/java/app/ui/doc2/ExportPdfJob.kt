/*
 * Builds and shares one PDF for each key of the map once storage permission is granted. Pages are
 * sorted by index. Local URIs are used by their path; any other URI is first copied to a temporary
 * image file. PdfPageLoader then renders the pages on the IO dispatcher. If it returns true, the
 * file is media-scanned and shared; otherwise a failure toast is shown. Temporary copies are
 * deleted in every case.
 */
package app.ui.doc2

import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import app.compose2.sortByIndex
import app.export.ExportImage
import app.ext.copyToFile
import app.ext.fileUri
import app.ext.isLocal
import app.ext.notifyMediaScanner
import app.ext.requestStoragePermission
import app.system.ShareParams
import app.system.shareFileWithChooser
import app.ui.helper.showToast
import app.utils.PdfPageLoader
import app.utils.StorageUtils
import com.norvetor.scanner.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID

/**
 * 导出Pdf
 */
internal suspend fun exportPdf(fragment: Fragment,orderImageUriList:ArrayMap<String,List<ExportImage>>){

    val context = fragment.requireActivity()
    if (!context.requestStoragePermission()){
        return
    }
    orderImageUriList.forEach {
        //一个父文件对应一个pdf文件
        val pdfOut = StorageUtils.resolveDocumentPath(
            parent = it.key,
            extension = ".pdf",
            prefix = null
            )
        // A key whose output path can't be resolved is skipped; the other keys are still exported.
        pdfOut ?: return@forEach
        val loadedFiles = ArrayList<File>()
        //页面在这个父文件下
        val pagePaths = ArrayList<String>()
        try {
        it.value.sortByIndex().forEach {page ->
            if (page.uri.isLocal()){
                // 本地文件可以直接用
                page.uri.path?.let { path -> pagePaths.add(path) }
                // Local pages are not added to loadedFiles, so the cleanup never deletes them.
                return@forEach
            }
            //先复制到临时文件
            val outputUri = StorageUtils.createTempImageFile(UUID.randomUUID().toString())
            // If no temporary file could be created, the page is left out of the PDF.
            outputUri?.let path@{ out ->
                //将原始文件复制到这个路径
                loadedFiles.add(out)
                page.uri.copyToFile(out)
                pagePaths.add(out.absolutePath)
            }
        }

        // Builds the PDF on the IO dispatcher, each page in A4 proportions.
        @Suppress("UNCHECKED_CAST")
        val error = withContext(
            Dispatchers.IO,
            PdfPageLoader(pdfOut, pagePaths, null, true) as suspend CoroutineScope.() -> Boolean
        )
        // Despite its name, a true result is the success branch.
        if (error) {
            //分享文件
            val f = File(pdfOut)
            f.notifyMediaScanner()
            fragment.requireActivity().shareFileWithChooser(
                ShareParams(
                    fileUri = f.fileUri,
                    mimeType = "application/pdf"
                )
            )
        } else {
            val message = (l1.m_2.s(R.string.export) + l1.m_2.s(R.string.failed))
            showToast(
                message
            )
        }
        } finally {
        //删除临时文件
        StorageUtils.deleteFiles(loadedFiles)
        }
    }

}
