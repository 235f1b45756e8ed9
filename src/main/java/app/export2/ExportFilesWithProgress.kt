/*
 * Saves every file of each folder to the gallery under that folder's name, after the permission
 * request succeeds. A round progress dialog is shown throughout, and its count restarts at zero
 * for each folder. The dialog is dismissed at the end, and a success toast appears only when the
 * last file processed was saved.
 */
package app.export2

import androidx.activity.ComponentActivity
import androidx.collection.ArrayMap
import androidx.core.util.TypedValueCompat
import androidx.fragment.app.Fragment
import com.norvetor.scanner.R
import app.ui.helper.ToastHelper
import export.FileItem
import app.export.RoundProgressDialogHolder
import l1.m_2
import style.ToastTheme
import app.system.DisplayInfoProvider
import app.system.Log2
import toast.ToastStyle
import app.util3.BaseBuilder
import app.util3.ClickableKt2

internal class  ExportFilesWithProgress(
    private val fragment: Fragment,
    private val activity: ComponentActivity,
    private val map: ArrayMap<String, List<FileItem>>
) {
    /**
     * Stays false when the map is empty, so no toast is shown.
     */
    private var exportResult = false
    private var progressCount = 0
    private lateinit var progressDialog: RoundProgressDialogHolder

    //批量导出文件
    suspend fun run() {
        if (ClickableKt2.requestPermission(fragment.requireActivity())) {
            progressDialog = RoundProgressDialogHolder(activity).apply {
                setLabelText(m_2.s(R.string.exporting) + ": ")
                show()
            }
            for ((folderName: String, files: List<FileItem>) in map) {
                progressCount = 0
                for (item in files) {
                    // The dialog is updated only after a successful save. For example, the second
                    // file of four shows 0.5 and "2/4", while a failed file does not advance the
                    // display.
                    progressCount++
                    //以最后一个文件的结果为准
                    exportResult = try {
                        BaseBuilder.saveToGallery(item.uri, folderName, item.filename)
                        progressDialog.update(
                            progressCount / files.size.toFloat(),
                            progressCount.toString() + "/" + files.size
                        )
                        true
                    } catch (e: Exception) {
                        Log2.error(exception = e)
                        false
                    }
                }
            }
            // Dismissed whatever the result. On failure no message is shown.
            progressDialog.dialog.dismiss()
            //保存成功
            if (exportResult) {
                val message = m_2.s(R.string.save_to_gallery_success)
                ToastHelper.setStyle(ToastStyle(ToastHelper.context, ToastTheme(false, 2)))
                ToastHelper.setYOffset(
                    TypedValueCompat.dpToPx(130f, DisplayInfoProvider.instance.displayMetrics()).toInt()
                )
                ToastHelper.show(message)
            }
        }
    }


}
