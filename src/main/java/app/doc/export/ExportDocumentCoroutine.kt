/*
 * Exports grouped page images and hands the result to the system share flow. Once the export check
 * passes, a progress dialog that ignores outside touches is shown and stored under the activity in
 * the shared dialogs map, and dismissDialog is also hooked to the activity's destruction. A single
 * group is exported as images and shared directly. Several groups are exported under one named
 * parent, zipped and shared as a zip. Any failed step shows a styled failure toast instead.
 */
package app.doc.export

import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import androidx.collection.ArrayMap
import androidx.core.util.TypedValueCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.scan.databinding.SimpleProgressDialogBinding
import app.utils.BitmapLoader
import app.utils.StorageUtils
import app.widget.dialog.Dialog
import com.norvetor.scanner.R
import app.system.ActivityResults
import app.system.DisplayInfoProvider
import app.system.Log2
import app.system.ShareParams
import app.update.CommonHelpers
import app.update.DialogCancelListener
import java.io.File
import app.export.ExportImage
import shared.dialogs
import shared.dismissDialog
import app.compose2.ComposeHelpers
import theme.ToastBackground
import app.ui.helper.ToastHelper
import toaststyle.ToastStyleWrapper
import util.ExportChecks
import util.FileUris

suspend fun exportDocument(
    fragment: Fragment,
    context: ComponentActivity,
    imageMap: ArrayMap<String, List<ExportImage>>
) {
    if (!ExportChecks.canExport(fragment.requireActivity())) {
        return
    }
    val message = l1.m_2.s(R.string.exporting)
    // dismissDialog runs for this activity first, before the progress dialog is stored in the
    // activity's slot of the dialogs map.
    dismissDialog(context)
    val dialogMap = dialogs
    val dialog = SimpleProgressDialogBinding.inflate(
        LayoutInflater.from(context)
    )
    dialog.tvMessage.text = message
    val progress = Dialog(context).apply {
        customView = dialog.root
        dimAllowed = true
        backgroundColor = 0
        dimAmount = 0.1f.coerceIn(0f, 1f)
        setCanceledOnTouchOutside(false)
        setOnCancelListener(DialogCancelListener(4))
    }
    try {
        // A failure to show is only logged, and the dialog is still stored in the map, so the
        // later dismissal steps still see it.
        progress.show()
    } catch (e: Exception) {
        Log2.error(throwable = e)
    }
    dialogMap[context] = progress
    // Adds an observer so dismissDialog also runs if the activity is destroyed while the export is
    // still working.
    context.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            dismissDialog(context)
        }
    })
    if (imageMap.size == 1) {
        // A single document is shared as images, without zipping
        val key = imageMap.keyAt(0)
        val value = imageMap.valueAt(0)
        val uris = ComposeHelpers.sortPages(19, value).map { it.uri }
        val file = BitmapLoader.exportFiles(
            list = uris,
            name = key,
            parent = null,
        )
        // Checked by type, so if the activity's entry is no longer a Dialog, dismissDialog is not
        // called here.
        if (dialogs[context] is Dialog) {
            dismissDialog(context)
        }
        if (file != null) {
            ActivityResults.share(
                fragment.requireActivity(),
                ShareParams(FileUris.toUri(file), "image/*")
            )
        } else {
            failedToast()
        }
        return
    }
    // Reached only for an empty map, which just closes the progress dialog without exporting or
    // showing a toast.
    if (imageMap.size <= 1) {
        dismissDialog(context)
        return
    }
    val parent = l1.m_2.s(R.string.exportLongPicture)
    var dirFile: File? = null
    for (entry in imageMap.entries) {
        val key = entry.key
        val value = entry.value
        val uris = ComposeHelpers.sortPages(20, value).map { it.uri }
        // Every group is exported under the same parent name, and dirFile keeps the parent folder
        // of the last group's export result.
        dirFile = BitmapLoader.exportFiles(
            list = uris,
            name = key,
            parent = parent,
        )?.parentFile
    }
    if (dialogs[context] is Dialog) {
        dismissDialog(context)
    }
    if (dirFile == null) {
        failedToast()
        return
    }

    // Several documents are zipped together and the exported folder is removed
    val zip = StorageUtils.zip(dirFile, parent)
    // The folder is deleted whether or not zipping succeeded, before the zip result is checked.
    dirFile.deleteRecursively()

    if (zip.isNullOrEmpty()) {
        failedToast()
    } else {
        ActivityResults.share(
            fragment.requireActivity(),
            ShareParams(CommonHelpers.fileUri(zip), "application/zip")
        )
    }
}

/**
 * Styles the toast and lifts it 130 dp before showing the export and failed strings joined
 * together.
 */
private fun failedToast() {
    val message = (l1.m_2.s(R.string.export) + l1.m_2.s(R.string.failed))
    ToastHelper.setStyle(ToastStyleWrapper(ToastHelper.style, ToastBackground(false, 2)))
    ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics()).toInt())
    ToastHelper.show(message)
}
