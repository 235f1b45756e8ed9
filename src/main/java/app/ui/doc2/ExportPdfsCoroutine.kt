/*
 * Builds one PDF from each map entry, using the key as the file name, and shares each PDF as it is
 * finished. This happens only if write-storage permission is granted. Images that are not file
 * URIs are copied into temporary files first, and those files are deleted once that entry is done.
 */
package app.ui.doc2

import androidx.collection.ArrayMap
import androidx.core.util.TypedValueCompat
import androidx.fragment.app.Fragment
import app.export.ExportImage
import app.system.ActivityResults
import app.system.DisplayInfoProvider
import app.system.ShareParams
import app.compose.widget.VisibilityOrToastLambda
import app.compose2.ComposeHelpers
import app.ui.common.DelegatingPopupConfig
import app.ui.helper.ToastHelper
import app.util3.BaseBuilder
import app.util3.requestWriteExternalStorage
import app.utils.PdfPageLoader
import app.utils.StorageUtils
import com.norvetor.scanner.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID

/**
 * 把每组图片合并成 PDF 并分享，结束后删除临时文件。
 */
class ExportPdfsCoroutine(
  val map: ArrayMap<String, List<ExportImage>>,
  val fragment: Fragment,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    val activity = fragment.requireActivity()
    // When permission is refused, the whole export is abandoned without a message.
    if (!requestWriteExternalStorage(activity)) return
    for ((key, value) in map) {
      // An entry whose output path cannot be resolved is skipped, and the remaining entries still
      // run.
      val pdfPath = StorageUtils.resolveDocumentPath(key!!, ".pdf", null) ?: continue
      val tempFiles = ArrayList<File>()
      try {
      val paths = (ComposeHelpers.sortByIndex(8, value!!) as List<ExportImage>).mapNotNull { image ->
        if (BaseBuilder.isFileUri(image.uri)) {
          image.uri.path
        } else {
          // 非本地文件先复制到临时文件
          val file = StorageUtils.createTempImageFile(UUID.randomUUID().toString()) as File?
          if (file != null) {
            tempFiles.add(file)
            BaseBuilder.copyUriToFile(image.uri, file)
            file.absolutePath
          } else {
            // An image with no temp file is dropped from the page list rather than stopping the
            // merge.
            null
          }
        }
      }
      // Written on the IO dispatcher, each page in A4 proportions.
      @Suppress("UNCHECKED_CAST")
      val merged = withContext(Dispatchers.IO, PdfPageLoader(pdfPath, paths, null, true) as suspend CoroutineScope.() -> Boolean)
      if (merged) {
        val pdfFile = File(pdfPath)
        // The new PDF is scanned before sharing.
        BaseBuilder.scanFile(pdfFile)
        ActivityResults.share(
          fragment.requireActivity(),
          ShareParams(BaseBuilder.toShareUri(pdfFile), "application/pdf"),
        )
      } else {
        val message = l1.m_2.s(R.string.export) + l1.m_2.s(R.string.failed)
        ToastHelper.setStyle(DelegatingPopupConfig(ToastHelper.currentStyle, VisibilityOrToastLambda(false, 2)))
        ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics()).toInt())
        ToastHelper.show(message)
      }
      } finally {
      // Temp files are removed even if sorting, copying or merging throws, and also when the merge
      // returns false.
      StorageUtils.deleteFiles(tempFiles)
      }
    }
  }
}
