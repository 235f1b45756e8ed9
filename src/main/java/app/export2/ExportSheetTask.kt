/*
 * Builds and shows the export bottom sheet for a set of file nodes and their pages. run first
 * turns each node's page pairs into ExportImage lists grouped under a unique name, and gathers any
 * Excel paths the pages report. It then inflates the dialog layout into a FeedAdSheet and wires
 * each export row to a debounced listener. Most rows get the sheet, activity, fragment and grouped
 * images, while the Excel row gets the path list instead. Rows with nothing to export are hidden.
 * The shown sheet is stored in activityDialogs under the activity and goes through dismissDialog
 * when that activity is destroyed.
 */
package app.export2

import app.convert3.UserSession
import account.UserWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.scan.databinding.FileExportDialogBinding
import com.norvetor.scanner.R
import app.data.dao.FileNode
import app.doc.export.DocPagePair
import app.export.DebouncedClickListener
import export.DebouncedDismissClickListener
import export.DebouncedListClickListener
import app.export.ExportImage
import export.activityDialogs
import export.dismissDialog
import app.ui.doc2.DialogDismissListener
import app.core.Result
import app.dialog.FeedAdSheet

class ExportSheetTask(
    private val map: ArrayMap<FileNode, List<DocPagePair>>,
    private val fragment: Fragment
) {
    suspend fun run() {
        // 收集所有文件
        val allFiles = ArrayList<String>()
        val groupExportMap = ArrayMap<String, List<ExportImage>>()
        for ((node, exportSources) in map) {
            // Each page's label is one-based, so a docPage.index of 0 becomes "page_1". The
            // ExportImage still keeps the zero-based index.
            val exportImages = exportSources.map { source ->
                source.scanPage.excelPath()?.let { allFiles.add(it) }

                ExportImage(
                    source.scanPage.uri,
                    source.docPage.index,
                    "page_${source.docPage.index + 1}"
                )
            }
            // Keyed by node name; a repeated name gets a numbered suffix so each node keeps its pages.
            var key = node.name
            var n = 1
            // With three nodes all named "Scan", the keys come out as "Scan", "Scan (2)" and "Scan
            // (3)". n starts at 1 and is pre-incremented, so the first suffix is 2.
            while (groupExportMap.containsKey(key)) key = "${node.name} (${++n})"
            groupExportMap[key] = exportImages
        }
        
        // If the fragment is no longer attached to an activity, the run ends here after the
        // grouping work and shows nothing.
        val activite = fragment.activity ?: return
        // This is called with the same activity key that the new sheet is stored under at the end,
        // before that entry is replaced.
        dismissDialog(activite)
        
        val context = fragment.requireContext()
        val binding = FileExportDialogBinding.inflate(LayoutInflater.from(context))
        val builder = FeedAdSheet(context)
        builder.setAdSlot("1002-2-3")
        builder.setView(binding.root)
        val sheet = builder.bottomSheet
        sheet.setOnDismissListener(DialogDismissListener(4))
        
        binding.itemExportPdf.setOnClickListener(
            DebouncedClickListener(kotlin.jvm.internal.b0_2(), binding.itemExportPdf, sheet, activite, fragment, groupExportMap, 21)
        )
        
        // 非会员时在 Excel 选项后显示 VIP 图标
        val result = UserSession.userState.value as Result?
        val data = if (result != null && Result.isSuccess(result.value)) result.value else null
        // isVip is true only when the session value is a Result that passes isSuccess and its
        // user's vip flag is true. A null state, a failed result or any null along the chain
        // counts as non-VIP, which adds the VIP drawable at the end of the Excel label.
        val isVip = (data as UserWrapper?)?.user?.vip?.isVip == true
        binding.tvExportExcel.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_export_excel, 0, if (isVip) 0 else R.drawable.ic_vip_2, 0
        )
        // The Excel row appears only if at least one page returned a non-null excelPath. Its
        // listener gets those paths rather than the grouped images.
        binding.itemExportExcel.visibility = if (allFiles.isEmpty()) View.GONE else View.VISIBLE
        binding.itemExportExcel.setOnClickListener(
            DebouncedListClickListener(kotlin.jvm.internal.b0_2(), binding.itemExportExcel, activite, fragment, allFiles, 5)
        )
        
        binding.itemExportImage.setOnClickListener(
            DebouncedClickListener(kotlin.jvm.internal.b0_2(), binding.itemExportImage, sheet, activite, fragment, groupExportMap, 22)
        )
        
        // 只有存在多页的文件夹时才显示长图导出
        binding.itemExportLongPic.visibility =
            if (groupExportMap.any { it.value.size > 1 }) View.VISIBLE else View.GONE
        binding.itemExportLongPic.setOnClickListener(
            DebouncedClickListener(kotlin.jvm.internal.b0_2(), binding.itemExportLongPic, sheet, activite, fragment, groupExportMap, 23)
        )
        
        binding.itemExportWord.setOnClickListener(
            DebouncedClickListener(kotlin.jvm.internal.b0_2(), binding.itemExportWord, sheet, activite, fragment, groupExportMap, 20)
        )
        
        // Cancel receives only the sheet, not any export data.
        binding.btnCancel.setOnClickListener(
            DebouncedDismissClickListener(kotlin.jvm.internal.b0_2(), binding.btnCancel, sheet, 14)
        )
        
        // The sheet is shown first and then registered under the activity. The destroy observer
        // reuses dismissDialog with that same activity key.
        sheet.show()
        activityDialogs[activite] = sheet
        activite.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                dismissDialog(activite)
            }
        })
    }
}
