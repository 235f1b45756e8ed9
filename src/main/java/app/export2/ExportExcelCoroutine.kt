/*
 * After the reward gate grants access, shares spreadsheet exports. A single path is shared as an
 * xlsx file as it stands. Several paths are copied into the export folder as page_1.xlsx,
 * page_2.xlsx and so on. Older page files are then removed, and the folder is zipped and shared.
 * If no file could be placed, or the zip fails, a styled toast is shown instead.
 */
package app.export2

import androidx.activity.a_2
import androidx.core.util.TypedValueCompat
import androidx.fragment.app.Fragment
import app.utils.StorageUtils
import com.norvetor.scanner.R
import app.update.CommonHelpers
import app.update.RewardGate
import app.ui.helper.ToastHelper
import l1.m_2
import style.ToastTheme
import app.system.ActivityResults
import app.system.DisplayInfoProvider
import app.system.Log2
import app.system.ShareParams
import toast.ToastStyle
import app.util3.BaseBuilder
import java.io.File

class  ExportExcelCoroutine(private val fragment: Fragment, private val paths:List<String>) {

    suspend fun run() {
        // If the gate request does not succeed, nothing happens.
        if (RewardGate.requestAccess(fragment.requireActivity(), "1002-3-4").isSuccess) {
            // One path is shared in place with no copy. An empty list goes to the other branch,
            // where nothing resolves and the no-text toast is shown.
            if (paths.size == 1) {
                ActivityResults.share(
                    fragment.requireActivity(),
                    ShareParams(
                        BaseBuilder.toShareUri(File(paths[0])),
                        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                    )
                )
            } else {
                val exportFolder = m_2.s(R.string.export_excel)
                // The index is raised before the path is resolved, so numbering follows each
                // item's position in the list. For example, if the second path fails to resolve,
                // the third item is still written as page_3.
                var index = 0
                var rootDirectory: File? = null
                val writtenNames = mutableSetOf<String>()
                paths.forEach {
                    index++
                    val savePath = StorageUtils.resolveDocumentPath(
                        "page_$index",
                        ".xlsx",
                        exportFolder
                    ) ?: return@forEach
                    val savaFile = File(savePath)
                    // Only the parent of the last resolved path is kept, and it is the folder that
                    // gets cleaned and zipped.
                    rootDirectory = savaFile.parentFile
                    try {
                        val temp = File(it)
                        // Overwriting lets a repeat export replace earlier pages. A failed copy is
                        // logged, and its name is not added to writtenNames, so any old file with
                        // that name is deleted below.
                        temp.copyTo(savaFile, true)
                        writtenNames.add(savaFile.name)
                    } catch (e: Exception) {
                        Log2.error(exception = e)
                    }

                }
                // Copied into a val so the null check can smart-cast a var that the lambda
                // assigns.
                val directory = rootDirectory
                // Null when no path resolved, including when paths is empty.
                if (directory == null) {
                    val message = m_2.s(R.string.noTextToExport)
                    ToastHelper.setStyle(ToastStyle(ToastHelper.context, ToastTheme(false, 2)))
                    ToastHelper.setYOffset(
                        TypedValueCompat.dpToPx(130f, DisplayInfoProvider.instance.displayMetrics()).toInt()
                    )
                    ToastHelper.show(message)
                    return
                }
                // Page files not written by this export are removed so only current pages are zipped.
                directory.listFiles()?.forEach { old ->
                    if (old.name.startsWith("page_") && old.name.endsWith(".xlsx") && old.name !in writtenNames) {
                        old.delete()
                    }
                }
                val resultZipPath = StorageUtils.zipFolder(directory, exportFolder)
                // A null or empty zip path counts as failure and shows an "export failed" toast.
                if (resultZipPath.isNullOrEmpty()) {
                    val message = a_2.C(m_2.s(R.string.export), m_2.s(R.string.failed))
                    ToastHelper.setStyle(ToastStyle(ToastHelper.context, ToastTheme(false, 2)))
                    ToastHelper.setYOffset(
                        TypedValueCompat.dpToPx(130f, DisplayInfoProvider.instance.displayMetrics()).toInt()
                    )
                    ToastHelper.show(message)
                } else {
                    ActivityResults.share(
                        fragment.requireActivity(),
                        ShareParams(CommonHelpers.toUri(resultZipPath), "application/zip")
                    )
                }
            }
        }
    }




}
