/*
 * Exports grouped page images behind a progress dialog and hands the result to the system share
 * flow. run checks permission, shows a progress dialog that outside touches do not dismiss,
 * registers it in activityDialogs and adds a destroy observer for the length of the export. A
 * single group is exported as one file and shared as images. Several groups are exported one by
 * one, and the directory of the last exported file is written out and shared as a zip. Each path
 * dismisses the progress dialog and removes the observer before sharing or calling
 * showExportError.
 */
package app.export2

import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import androidx.collection.ArrayMap
import androidx.core.util.TypedValueCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.scan.databinding.SimpleProgressDialogBinding
import app.utils.exportFiles
import app.utils.writeFileAsync
import app.widget.dialog.Dialog
import com.norvetor.scanner.R
import common.ensurePermission
import common.toUri
import app.export.ExportImage
import export.activityDialogs
import export.dismissDialog
import app.ui.helper.ToastHelper
import sorting.PageSorter
import style.ToastDecoration
import app.system.DisplayInfoProvider
import app.system.Log2
import app.system.ShareParams
import system.share
import toast.DecoratedToastStyle
import app.update.DialogCancelListener
import util.fileToUri
import java.io.File

class ExportTask(
    private val fragment: Fragment,
    private val activity: ComponentActivity,
    private val fileGroups: ArrayMap<String, List<ExportImage>>
) {
    suspend fun run() {
        // requireActivity throws if the fragment is detached, so run must start while the fragment
        // is attached.
        val context = fragment.requireActivity()
        
        // 检查权限
        if (!ensurePermission(context)) return
        
        // 显示进度对话框
        val exportingText = l1.m_2.s(R.string.exporting)
        // Without permission, run has already returned at this point, before any dialog is built
        // or registered.
        dismissDialog(activity)
        val binding = SimpleProgressDialogBinding.inflate(LayoutInflater.from(activity))
        binding.tvMessage.text = exportingText
        val dialog = Dialog(activity)
        dialog.customView = binding.root
        dialog.fullWidth = true
        dialog.animationStyle = 0
        // coerceIn keeps the value within 0..1, so the dim amount stays at 0.1.
        dialog.dimAmount = 0.1f.coerceIn(0f, 1f)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnCancelListener(DialogCancelListener(6))
        // If show fails, the error is only logged. The dialog is still registered below and the
        // export continues without visible progress.
        try {
            dialog.show()
        } catch (e: Exception) {
            Log2.logError(throwable = e)
        }
        activityDialogs[activity] = dialog
        // This observer dismisses the progress dialog if the activity is destroyed while
        // exporting. Each branch removes it once exporting ends, so it cannot fire later.
        val destroyObserver = object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                dismissDialog(activity)
            }
        }
        activity.lifecycle.addObserver(destroyObserver)
        
        when {
            fileGroups.size == 1 -> {
                // 单个文件夹 - 直接分享
                val fileName = fileGroups.keyAt(0)
                val pages = fileGroups.valueAt(0)
                // Pages are ordered by PageSorter before their uris are taken, so the output
                // follows that sorting rather than the list's order.
                val exportImages = PageSorter.sortByIndex(25, pages).map { it.uri }
                
                // The third argument is null here, while the multi-group branch passes the
                // long-picture name. A null result counts as failure.
                val exportedFile = exportFiles(exportImages, fileName, null)
                
                // 关闭对话框
                val existing = activityDialogs[activity]
                // Only a Dialog entry is dismissed. If the entry for this activity holds another
                // kind of dialog, it is left open.
                if (existing is Dialog) {
                    dismissDialog(activity)
                }
                activity.lifecycle.removeObserver(destroyObserver)
                
                if (exportedFile != null) {
                    val fileUri = exportedFile.toUri()
                    share(fragment.requireActivity(), ShareParams(fileUri, "image/*"))
                } else {
                    showExportError()
                }
            }
            
            fileGroups.size > 1 -> {
                // 多个文件夹 - 打包成 ZIP
                var tmpDir: File? = null
                var failed = false
                val fileNameLongImg = l1.m_2.s(R.string.exportLongPicture)
                
                // Each group is exported under its own key. tmpDir ends as the parent of the last
                // successfully exported file; failed records whether any export returned null.
                fileGroups.entries.forEach { (key, value) ->
                    val exportImages = PageSorter.sortByIndex(26, value)
                        .map { it.uri }
                    
                    // Each group is exported with the same long-picture name as the third
                    // argument. The group's key is passed as its file name.
                    val perFile = exportFiles(exportImages, key, fileNameLongImg)
                    // 以最后一个导出文件所在的目录作为打包目录
                    if (perFile == null) failed = true else tmpDir = perFile.parentFile
                }
                
                // 关闭对话框
                val existing = activityDialogs[activity]
                if (existing is Dialog) {
                    dismissDialog(activity)
                }
                activity.lifecycle.removeObserver(destroyObserver)
                
                // tmpDir is a var captured and changed inside the lambda, so Kotlin cannot
                // smart-cast it. Copying it to a val lets sourceDir be used as non-null after the
                // check.
                val sourceDir = tmpDir
                // Example: with groups A and B, if A exports into directory X and B returns null,
                // failed is true and tmpDir is X. X is deleted and the error toast is shown.
                if (failed || sourceDir == null) {
                    sourceDir?.deleteRecursively()
                    showExportError()
                    return
                }
                
                // 保存文件
                val dest = writeFileAsync(sourceDir, fileNameLongImg)
                // The exported files are deleted right after writeFileAsync returns, whether or
                // not it produced a destination, so only dest is left to share.
                sourceDir.deleteRecursively()
                
                // A null or empty path from writeFileAsync is treated as failure.
                if (!dest.isNullOrEmpty()) {
                    shareZip(dest)
                } else {
                    showExportError()
                }
            }
        }
    }
    
    /**
     * Builds the failure message from the export and failed strings through a_2.C. It then sets a
     * decorated style and a 130 dp y offset on ToastHelper before showing the toast. At a density
     * of 3, that offset is 390 px.
     */
    private fun showExportError() {
        val message = androidx.activity.a_2.C(
            l1.m_2.s(R.string.export),
            l1.m_2.s(R.string.failed)
        )
        ToastHelper.setStyle(DecoratedToastStyle(ToastHelper.currentStyle, ToastDecoration(false, 2)))
        ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics()).toInt())
        ToastHelper.show(message)
    }
    
    /**
     * Shares the file at dest as application/zip after converting the path with fileToUri.
     * requireActivity throws if the fragment has detached by then.
     */
    private suspend fun shareZip(dest: String) {
        val context = fragment.requireActivity()
        share(context, ShareParams(
            fileToUri(dest),
            "application/zip"
        ))
    }
}
