/*
 * Turns the selected documents into export data and shows a bottom sheet of export choices. Each
 * document's page pairs become ExportImage lists in images, under a name made unique. Pages that
 * have an image path also add it to imagePaths. Any dialog for the activity is then closed. Each
 * sheet item gets a listener that shares images or imagePaths and its own number. The sheet is
 * shown and registered in app.export.activityDialogs.
 */
package app.ui.doc2

import android.view.LayoutInflater
import androidx.collection.ArrayMap
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.convert3.UserSession
import app.data.dao.FileNode
import app.dialog.FeedAdSheet
import app.doc.export.DocPagePair
import app.export.DebouncedClickListener
import app.export.DoubleTapClickListener2
import app.export.ExportClickListener
import app.export.ExportImage
import app.scan.databinding.FileExportDialogBinding
import com.norvetor.scanner.R

fun exportSheetCoroutine(
    selectedDocs: ArrayMap<FileNode, List<DocPagePair>>,
    fragment: Fragment,
) {
    val images = ArrayMap<String, List<ExportImage>>()
    val imagePaths = mutableListOf<String>()
    for ((node, pairs) in selectedDocs) {
        // Documents with equal names get a numbered suffix so each keeps its own key in
        // images.
        var docName = node.name
        // The counter is raised before it is used. For three documents named "Scan", the keys
        // become "Scan", "Scan (2)" and "Scan (3)".
        var copyNumber = 1
        while (images.containsKey(docName)) {
            copyNumber++
            docName = "${node.name} ($copyNumber)"
        }
        val exportImages = pairs.map { pair ->
            val absoluteUri = pair.scanPage.imagePath()
            // A page without an image path still gets an ExportImage, but it is left out of
            // imagePaths.
            if (absoluteUri != null) {
                imagePaths.add(absoluteUri)
            }
            val uri = pair.scanPage.snapshotUri
            // Page numbers start at 1; the index starts at 0, so index 0 gives "page_1".
            val index = pair.docPage.pageNumber - 1
            ExportImage(uri, index, "page_${index + 1}")
        }
        images[docName] = exportImages
    }

    // Without an attached activity, the data is built but no sheet is shown.
    val context = fragment.activity ?: return
    app.export.dismissDialog(context)
    val dialogRef = app.export.activityDialogs
    val fragmentContext = fragment.requireContext()
    val binding = FileExportDialogBinding.inflate(LayoutInflater.from(fragmentContext))
    val feedAdSheet2 = FeedAdSheet(fragmentContext)
    feedAdSheet2.loadFeedAd("1002-2-3")
    feedAdSheet2.setContentView(binding.root)
    val sheet = feedAdSheet2.bottomSheet
    sheet.setOnDismissListener(DialogDismissListener(0))
    // Each listener gets its own new LongRef, so none shares that value with another.
    binding.itemExportPdf.setOnClickListener(
        DoubleTapClickListener2(kotlin.jvm.internal.Ref.LongRef(), binding.itemExportPdf, sheet, context, fragment, images, 5)
    )
    // With no loaded user state, user is null, and the VIP badge is shown.
    val currentUser = UserSession.userState.value?.getOrNull()
    val user = currentUser?.raw
    // VIP users get no badge on the Excel export item
    val vipIcon = if (user?.vip?.status == true) {
        0
    } else R.drawable.ic_vip_2
    binding.tvExportExcel.setCompoundDrawablesWithIntrinsicBounds(
        R.drawable.ic_export_excel,
        0,
        vipIcon,
        0,
    )
    // The Excel item is hidden when no page had an image path.
    binding.itemExportExcel.isGone = imagePaths.isEmpty()
    binding.itemExportExcel.setOnClickListener(
        ExportClickListener(kotlin.jvm.internal.Ref.LongRef(), binding.itemExportExcel, context, fragment, imagePaths, 1)
    )
    binding.itemExportImage.setOnClickListener(
        DoubleTapClickListener2(kotlin.jvm.internal.Ref.LongRef(), binding.itemExportImage, sheet, context, fragment, images, 6)
    )
    // True when at least one document has two or more pages. Two single-page documents leave the
    // long-picture item hidden.
    val shouldShowButton = images.values.any { pages ->
        pages.size > 1
    }
    binding.itemExportLongPic.isVisible = shouldShowButton
    binding.itemExportLongPic.setOnClickListener(
        DoubleTapClickListener2(kotlin.jvm.internal.Ref.LongRef(), binding.itemExportLongPic, sheet, context, fragment, images, 7)
    )
    binding.itemExportWord.setOnClickListener(
        DoubleTapClickListener2(kotlin.jvm.internal.Ref.LongRef(), binding.itemExportWord, sheet, context, fragment, images, 4)
    )
    binding.ivClose.setOnClickListener(
        DebouncedClickListener(kotlin.jvm.internal.Ref.LongRef(), binding.ivClose, sheet, 8)
    )
    sheet.show()
    // Registered under the activity so a later dismissDialog(context) closes this sheet.
    dialogRef[context] = sheet
    context.lifecycle.addObserver(app.ui.file.FileSelectActivityDismissObserver(context))
}
