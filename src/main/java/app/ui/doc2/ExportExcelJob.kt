/*
 * Exports converted Excel files once the reward gate allows it. A single path is shared as it is.
 * With several paths, each file is copied to page_N.xlsx inside a folder named by the export
 * string. That folder is then written out and shared as a zip. Failures show a toast.
 */
package app.ui.doc2

import androidx.fragment.app.Fragment
import app.update.RewardGate
import app.common.toFileUri
import app.ext.fileUri
import app.system.Log2
import app.system.ShareParams
import app.system.shareFileWithChooser
import app.ui.helper.showToast
import app.utils.StorageUtils
import com.norvetor.scanner.R
import java.io.File

/**
 * 导出Excel表格
 */
internal suspend fun exportExcel(fragment: Fragment, result:List<String>){

    val activity = fragment.requireActivity()

    // If the gate refuses, the function returns with no message.
    if (!RewardGate.check(
          activity,
          "1002-3-4"
            ).ok){
        return
    }
    //只有一个文件时直接分享
    if (result.size==1){
        fragment.requireActivity().apply {
            shareFileWithChooser(
                ShareParams(
                    java.io.File(result.first()).fileUri,
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                )
            )
        }
        return
    }
        val excelFolder = l1.m_2.s(R.string.export_excel)
        var excelDirectory :File? = null
        var copyFailed = false
        // idx starts at 0, so the first path becomes page_1.xlsx, the second page_2.xlsx.
        result.forEachIndexed { idx,path ->
            val excelOut = StorageUtils.resolveDocumentPath(
                parent = "page_${idx+1}",
                extension = ".xlsx",
                prefix = excelFolder)
            // A page whose path can't be resolved is skipped without marking the export as failed.
            if (excelOut!= null){
                val target = File(excelOut)
                // This keeps the parent of the last resolved target, so the zip assumes every page
                // lands in the same folder.
                excelDirectory = target.parentFile
                try {
                    File(path).copyTo(
                        target,
                        overwrite = true
                    )
                } catch (e: Exception) {
                    Log2.log(
                        exception = e
                    )
                    copyFailed = true
                }
            }
        }
        //打包 并分享
        if (excelDirectory == null){
            //没有可导出的文件
            val error = l1.m_2.s(R.string.noTextToExport)
            showToast(error)
            return
        }

        // A single failed copy skips packaging, and the export-failed toast below is shown.
        val outputUri = if (copyFailed) null else StorageUtils.writeFileAsync(
            directory = excelDirectory!!,
            outputName = excelFolder
        )
        if (outputUri.isNullOrEmpty()){
            val message = (l1.m_2.s(R.string.export) + l1.m_2.s(R.string.failed))
            showToast(message)
        }else{
            //分享文件
            fragment.requireActivity().apply {
                shareFileWithChooser(
                    ShareParams(
                        outputUri.toFileUri(),
                        "application/zip"
                    )
                )
            }
        }

}
