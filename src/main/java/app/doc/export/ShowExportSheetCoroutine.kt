/*
 * Builds and shows the export bottom sheet for the selected files. Page items become ExportImage
 * lists keyed by file name, and any Excel text is collected along the way. Each row of the sheet
 * gets a click listener that holds those collections and a numeric action code. The sheet is
 * stored in the shared dialogs map, and dismissDialog runs when the activity is destroyed.
 */
package app.doc.export

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.scan.databinding.FileExportDialogBinding
import com.norvetor.scanner.R
import app.convert3.UserSession
import kotlin.jvm.internal.Ref
import app.ui.doc2.DialogDismissListener
import app.data.dao.FileNode
import app.dialog.FeedAdSheet
import shared.DebouncedClickListener2
import app.export.DoubleTapClickListener2
import app.export.ExportClickListener
import app.export.ExportImage
import shared.dialogs
import shared.dismissDialog

fun showExportSheet(
    viewBundleMap: ArrayMap<FileNode, List<PageItem>>,
    fragment: Fragment
) {
    val imageMap = ArrayMap<String, List<ExportImage>>()
    val excelTexts = ArrayList<String>()
    for (entry in viewBundleMap) {
        var key = entry.key.name
        var suffix = 1
        // For example, three files named Scan give the keys Scan, Scan (2) and Scan (3). The
        // suffix starts at 2 because the first copy keeps the plain name.
        while (imageMap.containsKey(key)) {
            suffix++
            key = entry.key.name + " (" + suffix + ")"
        }
        val value = entry.value
        val imageList = value.map {
            val text = it.image.excelText()
            if (text != null) {
                excelTexts.add(text)
            }
            val uri = it.image.uri
            val index = it.page.index
            // Page names are one-based, so page index 0 becomes page_1.
            ExportImage(uri, index, "page_" + (index + 1))
        }
        // Keyed by file name; a repeated name gets a numbered suffix so each list is kept.
        imageMap[key] = imageList
    }
    // The collections are built before this check, so a fragment with no activity returns without
    // showing anything.
    val activity: FragmentActivity = fragment.activity ?: return
    // dismissDialog runs for this activity before the sheet takes its slot in the dialogs map.
    dismissDialog(activity)
    val dialogMap = dialogs
    val context: Context = fragment.requireContext()
    val dialog = FileExportDialogBinding.inflate(
        LayoutInflater.from(context)
    )
    val builder = FeedAdSheet(context)
    builder.setAdId("1002-2-3")
    builder.setContentView(dialog.root)
    val sheet = builder.bottomSheet
    sheet.setOnDismissListener(DialogDismissListener(2))
    dialog.itemExportPdf.apply {
        setOnClickListener(
            DoubleTapClickListener2(Ref.LongRef(), this, sheet, activity, fragment, imageMap, 13)
        )
    }
    // A missing user, a failed result, a missing purchase or missing VIP info all count as not
    // VIP, which adds the VIP icon at the end of the Excel row.
    val isVip = UserSession.user.value?.getOrNull()?.purchase?.vipInfo?.isVip ?: false
    dialog.tvExportExcel.setCompoundDrawablesWithIntrinsicBounds(
        R.drawable.ic_export_excel,
        0,
        if (isVip) 0 else R.drawable.ic_vip_2,
        0
    )
    dialog.itemExportExcel.apply {
        // The row is hidden when no page gave Excel text, so it is only visible when its listener
        // holds a non-empty list.
        visibility = if (excelTexts.isEmpty()) View.GONE else View.VISIBLE
        setOnClickListener(
            ExportClickListener(Ref.LongRef(), this, activity, fragment, excelTexts, 3)
        )
    }
    dialog.itemExportImage.apply {
        setOnClickListener(
            DoubleTapClickListener2(Ref.LongRef(), this, sheet, activity, fragment, imageMap, 14)
        )
    }
    dialog.itemExportLongPic.apply {
        // Only offered when some document has more than one page
        visibility =
            if (imageMap.values.any { it.size > 1 }) {
                View.VISIBLE
            } else {
                View.GONE
            }
        setOnClickListener(
            DoubleTapClickListener2(Ref.LongRef(), this, sheet, activity, fragment, imageMap, 15)
        )
    }
    dialog.itemExportZip.apply {
        setOnClickListener(
            DoubleTapClickListener2(Ref.LongRef(), this, sheet, activity, fragment, imageMap, 12)
        )
    }
    dialog.btnClose.apply {
        setOnClickListener(
            DebouncedClickListener2(Ref.LongRef(), this, sheet, 10)
        )
    }
    sheet.show()
    // The sheet is stored in the map after it is shown, and the lifecycle observer then ties its
    // dismissal to the activity's destruction.
    dialogMap[activity] = sheet
    activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            dismissDialog(activity)
        }
    })
}
