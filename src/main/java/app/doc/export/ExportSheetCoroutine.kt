/*
 * Builds export choices for a set of documents and shows them in a bottom sheet. First, each
 * document's pages become a list of ExportImage stored under a unique name, and every page's
 * source path is collected for the Excel option. The file, document, long-picture and picture
 * buttons each dismiss the sheet and pass that same map to their export routine. The Excel button
 * instead starts ExportDocumentCoroutine with the collected paths. The sheet is registered in
 * DialogsKt.dialogs and is dismissed when the activity is destroyed.
 */
package app.doc.export

import android.view.LayoutInflater
import android.view.View
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.account.AccountRepository
import app.export.DialogsKt
import app.export.ExportImage
import app.data.dao.FileNode
import app.scan.databinding.FileExportDialogBinding
import app.sheet.BottomSheetBuilder
import com.norvetor.scanner.R

class ExportSheetCoroutine(
    private val pages: ArrayMap<FileNode, List<DocPagePair>>,
    private val fragment: Fragment,
) {
    suspend fun run() {
        val excelList = mutableListOf<String>()
        // Keyed by node name; a repeated name gets a numbered suffix so each document keeps its pages.
        val longPicPages: ArrayMap<String, List<ExportImage>> =
            ArrayMap<String, List<ExportImage>>().let { m ->
                pages.forEach { (node, docPages) ->
                    var d = node.name
                    var n = 1
                    // With n starting at 1, a second "Scan" becomes "Scan (2)", and a third
                    // becomes "Scan (3)" after "Scan (2)" is found taken.
                    while (m.containsKey(d)) d = "${node.name} (${++n})"
                    val it = docPages.map {
                        val srcFile = it.scanPage.sourcePath()
                        if (srcFile != null)
                            // Only pages that have a source path are added to the Excel list.
                            excelList.add(srcFile)
                        val uri = it.scanPage.imageUri
                        val c = it.docPage.index
                        // Names are one-based, so index 0 gives page_1.
                        val f = "page_" + (c + 1)
                        ExportImage(uri, c, f)
                    }
                    m[d] = it
                }
                m
            }
        // If the fragment has no activity, the method returns here and the grouping already built
        // is dropped.
        val activity = fragment.activity ?: return
        DialogsKt.dismissDialog(activity)
        val context = fragment.requireContext()
        val dialogView = FileExportDialogBinding.inflate(LayoutInflater.from(context))
        val builder = BottomSheetBuilder(context)
        builder.setAdPosition("1002-2-3")
        builder.customView(dialogView.root)
        val bottomSheetDialog = builder.bottomSheet
        bottomSheetDialog.setOnDismissListener { }
        dialogView.itemExportFile.onDebouncedClick {
            bottomSheetDialog.dismiss()
            exportFile(activity, fragment, longPicPages)
        }
        val user = AccountRepository.userState.value?.getOrNull()?.user
        val isVip = user?.vip?.active == true
        // Non-VIP users see the VIP icon; it is passed as the right drawable, and 0 there means no
        // drawable.
        val iconVip = if (isVip) 0 else R.drawable.ic_vip_2
        dialogView.tvExportExcel.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_export_excel,
            0, iconVip, 0,
        )
        // The Excel option is hidden when no page had a source path.
        dialogView.itemExportExcel.visibility = if (excelList.isEmpty()) View.GONE else View.VISIBLE
        dialogView.itemExportExcel.onDebouncedClick {
            // The view is unclickable only while the start call runs.
            it.isClickable = false
            ExportDocumentCoroutine(excelList, activity).start(it)
            it.isClickable = true
        }
        dialogView.itemExportDocument.onDebouncedClick {
            bottomSheetDialog.dismiss()
            exportDocument(activity, fragment, longPicPages)
        }
        dialogView.itemExportLongPic.visibility =
            if (longPicPages.isNotEmpty() && longPicPages.any { it.value.size > 1 })
                View.VISIBLE
            else
                View.GONE
        dialogView.itemExportLongPic.onDebouncedClick {
            bottomSheetDialog.dismiss()
            exportLongPicture(activity, fragment, longPicPages)
        }
        dialogView.itemExportPicture.onDebouncedClick {
            bottomSheetDialog.dismiss()
            exportSinglePicture(activity, fragment, longPicPages)
        }
        dialogView.btnClose.onDebouncedClick {
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.show()
        // The sheet is registered only after it is shown, so a later dismissDialog call for this
        // activity closes it.
        DialogsKt.dialogs[activity] = bottomSheetDialog
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                DialogsKt.dismissDialog(activity)
            }
        })
    }
}
