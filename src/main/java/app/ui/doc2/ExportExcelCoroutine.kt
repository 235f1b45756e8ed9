/*
 * Shares spreadsheet files after a reward-or-VIP check succeeds. A single path is shared as-is.
 * Two or more paths are first copied into a shared export folder as page_N.xlsx. That folder is
 * then pruned and zipped, and the zip is shared. Any failure ends in a toast instead of a share.
 */
package app.ui.doc2

import androidx.core.util.TypedValueCompat
import androidx.fragment.app.Fragment
import app.system.ActivityResults
import app.system.DisplayInfoProvider
import app.system.Log2
import app.system.ShareParams
import app.ui.common.DelegatingPopupConfig
import app.compose.widget.VisibilityOrToastLambda
import app.ui.helper.ToastHelper
import app.update.RewardGate
import app.util3.BaseBuilder
import app.utils.StorageUtils
import com.norvetor.scanner.R
import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * 导出 Excel：单个文件直接分享，多个文件复制到导出目录后打包成 zip 分享。
 */
class ExportExcelCoroutine(
  val fragment: Fragment,
  val paths: List<String>,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    val result = RewardGate.showRewardOrVip(fragment.requireActivity(), "1002-3-4")
    // If the gate does not succeed, nothing is exported and no message is shown.
    if (!result.isSuccess) return
    if (paths.size == 1) {
      ActivityResults.share(
        fragment.requireActivity(),
        ShareParams(
          BaseBuilder.toShareUri(File(paths[0])),
          "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
        ),
      )
      return
    }
    val folderName = l1.m_2.s(R.string.export_excel)
    var folder: File? = null
    var index = 0
    val written = mutableSetOf<File>()
    var copyFailed = false
    for (path in paths) {
      // The counter rises before resolution, so a skipped path still uses up its number. For
      // example, if the second of three paths cannot be resolved, the files are page_1 and page_3.
      index++
      val target = StorageUtils.resolveDocumentPath("page_$index", ".xlsx", folderName) ?: continue
      val targetFile = File(target)
      // Each resolved target sits under the same folder name, so keeping the last parent is enough
      // to locate the whole set.
      folder = targetFile.parentFile
      try {
        File(path).copyTo(targetFile, true)
        written.add(targetFile)
      } catch (e: Exception) {
        // A failed copy is logged, and the export then fails rather than share a zip without it.
        Log2.log(null, null, e, false, 11)
        copyFailed = true
      }
    }
    // The folder stays null when no target path resolved, which includes an empty path list.
    if (folder == null) {
      val message = l1.m_2.s(R.string.noTextToExport)
      ToastHelper.setStyle(DelegatingPopupConfig(ToastHelper.currentStyle, VisibilityOrToastLambda(false, 2)))
      // Moves the toast up by 130 dp, converted to pixels for the current display.
      ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics()).toInt())
      ToastHelper.show(message)
      return
    }
    // Files left in the folder from an earlier export are removed so the zip holds only this export.
    folder.listFiles()?.filter { it !in written }?.forEach { it.delete() }
    // A copy failure skips zipping, and the null result falls through to the failure toast below.
    val zipPath = if (copyFailed) null else StorageUtils.writeFileAsync(folder, folderName) as String?
    if (!zipPath.isNullOrEmpty()) {
      ActivityResults.share(
        fragment.requireActivity(),
        ShareParams(BaseBuilder.toShareUri(File(zipPath)), "application/zip"),
      )
    } else {
      val message = l1.m_2.s(R.string.export) + l1.m_2.s(R.string.failed)
      ToastHelper.setStyle(DelegatingPopupConfig(ToastHelper.currentStyle, VisibilityOrToastLambda(false, 2)))
      ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics()).toInt())
      ToastHelper.show(message)
    }
  }
}
