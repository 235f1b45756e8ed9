package app.doc.export

import androidx.collection.ArrayMap
import androidx.core.util.TypedValueCompat
import androidx.fragment.app.Fragment
import app.compose.widget.VisibilityOrToastLambda
import app.export.ExportImage
import app.system.DisplayInfoProvider
import app.system.ShareParams
import app.ui.common.DelegatingPopupConfig
import app.ui.helper.ToastHelper
import app.update.CommonHelpers
import app.utils.LazyConfigHolder
import app.utils.StorageUtils
import com.norvetor.scanner.R
import java.io.File
import java.util.Date

class ExportTask(
    private val pagesByFolder: ArrayMap<String, List<ExportImage>>,
    private val fragment: Fragment
) {
    suspend fun run() {
        val host = fragment.requireActivity()
        // Returns without any message when permission isn't granted.
        if (!host.requestStoragePermission()) {
            return
        }
        val prefix = l1.m_2.s(R.string.exportPicture)
        val dateStr = LazyConfigHolder.getQuinaryConfig().format(Date())
        val folderName = prefix + dateStr
        // The direct-share path needs exactly one key holding exactly one image; one key with
        // three images falls through to the zip path.
        if (pagesByFolder.size == 1) {
            //只有一个分类
            val one = pagesByFolder.valueAt(0)
            if (one.size == 1) {
                val img = one.get(0)
                val fileName = img.filename
                val dstFolder = StorageUtils.resolvePicturePath(fileName, folderName)
                // A null path means no destination could be resolved, so the user sees "export"
                // plus "failed" and nothing is copied.
                if (dstFolder == null) {
                    var error = l1.m_2.s(R.string.export)
                    val failed = l1.m_2.s(R.string.failed)
                    error += failed
                    val ctx = ToastHelper.getGlobalContext()
                    // Each toast here gets the same popup config and a 130dp offset converted to
                    // pixels before it is shown.
                    ToastHelper.setPopupConfig(DelegatingPopupConfig(ctx, VisibilityOrToastLambda(false, 2)))
                    val af = TypedValueCompat.dpToPx(130.0f, DisplayInfoProvider.displayMetrics).toInt()
                    ToastHelper.setOffset(af)
                    ToastHelper.showMessage(error)
                    return
                }
                try {
                    val file = File(dstFolder)
                    val uri = img.uri
                    uri.copyUri(file)

                    // The copied file, not the source uri, is what gets shared.
                    val uri2 = file.toShareUri()
                    val params = ShareParams(uri = uri2, mime = "image/*")
                    val activity = fragment.requireActivity()
                    activity.share2(params)
                } catch (e: Exception) {
                    e.writeLog()
                    var error = l1.m_2.s(R.string.export)
                    val failed = l1.m_2.s(R.string.failed)
                    error += failed
                    val ctx = ToastHelper.getGlobalContext()
                    ToastHelper.setPopupConfig(DelegatingPopupConfig(ctx, VisibilityOrToastLambda(false, 2)))
                    val af = TypedValueCompat.dpToPx(130.0f, DisplayInfoProvider.displayMetrics).toInt()
                    ToastHelper.setOffset(af)
                    ToastHelper.showMessage(error)
                }
                return
            }
        }

        var phase2Folder: File? = null
        for (entry in pagesByFolder) {
            val sub = entry.key
            // Each key gets its own sub-folder, e.g. key "A" gives "<folderName>/A".
            val altName = "$folderName/$sub"
            for (img in entry.value) {
                val fileName = img.filename
                // Images whose path can't be resolved are skipped silently.
                val resolved = StorageUtils.resolvePicturePath(fileName, altName) ?: continue
                val target = File(resolved)
                try {
                    val uri = img.uri
                    uri.copyUri(target)
                    val parent1 = target.parentFile
                    // Set to the copied file's grandparent directory after every successful copy,
                    // so a later failed image never clears it.
                    phase2Folder = parent1?.parentFile
                } catch (e: Exception) {
                    // One image failing is only logged, and the remaining images are still
                    // exported.
                    e.writeLog()
                }
            }
        }

        // Still null means no image was copied at all (empty map, all paths unresolved, or all
        // copies failed).
        if (phase2Folder == null) {
            val msg = l1.m_2.s(R.string.noTextToExport)
            val ctx = ToastHelper.getGlobalContext()
            ToastHelper.setPopupConfig(DelegatingPopupConfig(ctx, VisibilityOrToastLambda(false, 2)))
            val af = TypedValueCompat.dpToPx(130.0f, DisplayInfoProvider.displayMetrics).toInt()
            ToastHelper.setOffset(af)
            ToastHelper.showMessage(msg)
            return
        }

        val zipPath = StorageUtils.writeFileAsync(phase2Folder, folderName)
        // Both a null and an empty returned path count as a failed zip.
        if (zipPath.isNullOrEmpty()) {
            var msg3 = l1.m_2.s(R.string.export)
            val failed2 = l1.m_2.s(R.string.failed)
            msg3 += failed2
            val ctx = ToastHelper.getGlobalContext()
            ToastHelper.setPopupConfig(DelegatingPopupConfig(ctx, VisibilityOrToastLambda(false, 2)))
            val af = TypedValueCompat.dpToPx(130.0f, DisplayInfoProvider.displayMetrics).toInt()
            ToastHelper.setOffset(af)
            ToastHelper.showMessage(msg3)
            return
        }

        val targetUri = CommonHelpers.fileToUri(zipPath)
        val params3 = ShareParams(
            uri = targetUri,
            mime = "application/zip"
        )

        val activity3 = fragment.requireActivity()
        activity3.share2(params3)
    }
}
