package app.ui.doc2

import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import androidx.collection.ArrayMap
import androidx.core.util.TypedValueCompat
import androidx.fragment.app.Fragment
import app.export.ExportImage
import app.scan.databinding.SimpleProgressDialogBinding
import app.system.ActivityResults
import app.system.DisplayInfoProvider
import app.system.Log2
import app.system.ShareParams
import app.compose.widget.VisibilityOrToastLambda
import app.compose2.ComposeHelpers
import app.ui.common.DelegatingPopupConfig
import app.ui.helper.ToastHelper
import app.util3.BaseBuilder
import app.util3.requestWriteExternalStorage
import app.update.DialogCancelListener
import app.utils.BitmapLoader
import app.utils.StorageUtils
import app.widget.dialog.Dialog
import com.norvetor.scanner.R
import java.io.File

suspend fun exportDocumentCoroutine(
    fragment: Fragment,
    context: ComponentActivity,
    byDoc: ArrayMap<String, List<ExportImage>>,
) {
    // Nothing is shown and nothing is exported unless permission is granted.
    if (!requestWriteExternalStorage(fragment.requireActivity())) {
        return
    }
    val message = l1.m_2.s(R.string.exporting)
    // Any dialog already registered for this activity is closed before the new one takes its entry
    // in the map.
    app.export.dismissDialog(context)
    val dialogRef = app.export.activityDialogs
    val binding = SimpleProgressDialogBinding.inflate(LayoutInflater.from(context))
    binding.tvMessage.text = message
    val dialog = Dialog(context).apply {
        customView = binding.root
        pendingWidth = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        windowParams.windowAnimations = 0
        dimAmount = 0.1f.coerceIn(0.0f, 1.0f)
        setCanceledOnTouchOutside(false)
        setOnCancelListener(DialogCancelListener(0))
        // A failure in show() is only logged, so the export still runs and the dialog is still
        // registered.
        try {
            show()
        } catch (e: Exception) {
            Log2.log(null, null, e, false, 11)
        }
    }
    // Keyed by the activity, so dismissDialog(context) can find and close this dialog when the
    // export ends.
    dialogRef[context] = dialog
    context.lifecycle.addObserver(app.ui.file.FileSelectActivityDismissObserver(context))

    if (byDoc.size == 1) {
        // Pages are ordered by ComposeHelpers.sortByIndex before their uris are taken, so the
        // exported file follows that order.
        val uris = (ComposeHelpers.sortByIndex(8, byDoc.valueAt(0)) as List<ExportImage>).map { it.uri }
        val file = BitmapLoader.exportFiles(ArrayList(uris), byDoc.keyAt(0), null) as File?
        if (dialogRef[context] is Dialog) {
            app.export.dismissDialog(context)
        }
        // A null result from exportFiles means the export failed, and the toast is shown instead
        // of sharing.
        if (file != null) {
            ActivityResults.share(
                fragment.requireActivity(),
                ShareParams(BaseBuilder.toShareUri(file), "image/*"),
            )
        } else {
            val title = l1.m_2.s(R.string.export) + l1.m_2.s(R.string.failed)
            ToastHelper.setStyle(DelegatingPopupConfig(ToastHelper.currentStyle, VisibilityOrToastLambda(false, 2)))
            // The failure toast sits 130 dp up, converted to pixels for the current display.
            ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics()).toInt())
            ToastHelper.show(title)
        }
    } else if (byDoc.size > 1) {
        val docName = l1.m_2.s(R.string.exportLongPicture)
        // tmp keeps the last document's file that was written. Its parent folder is what gets zipped, so
        // every document has to be written to that same folder under docName.
        var tmp: File? = null
        // The first entry is exported before the loop, and each later one overwrites tmp only when
        // it returns a file. For documents A, B and C where B fails, tmp holds A's file after B
        // and C's file after C.
        val entries = byDoc.entries.iterator()
        if (entries.hasNext()) {
            val first = entries.next()
            val uris = (ComposeHelpers.sortByIndex(8, first.value) as List<ExportImage>).map { it.uri }
            tmp = BitmapLoader.exportFiles(ArrayList(uris), first.key, docName) as File?
            while (entries.hasNext()) {
                val next = entries.next()
                val uris2 = (ComposeHelpers.sortByIndex(8, next.value) as List<ExportImage>).map { it.uri }
                tmp = BitmapLoader.exportFiles(ArrayList(uris2), next.key, docName) as File? ?: tmp
            }
        }

        if (dialogRef[context] is Dialog) {
            app.export.dismissDialog(context)
        }
        // Only when no export returned a file is there no folder, and the failure toast shows.
        tmp = tmp?.parentFile
        if (tmp != null) {
            // The whole folder is written under docName, and the returned path is what gets
            // shared.
            val zipPath = StorageUtils.writeFileAsync(tmp, docName) as String?
            tmp.deleteRecursively()
            // A null or empty path counts as failure.
            if (!zipPath.isNullOrEmpty()) {
                ActivityResults.share(
                    fragment.requireActivity(),
                    ShareParams(BaseBuilder.toShareUri(File(zipPath)), "application/zip"),
                )
            } else {
                val failedTitle =
                    l1.m_2.s(R.string.export) + l1.m_2.s(R.string.failed)
                ToastHelper.setStyle(DelegatingPopupConfig(ToastHelper.currentStyle, VisibilityOrToastLambda(false, 2)))
                ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics()).toInt())
                ToastHelper.show(failedTitle)
            }
        } else {
            val title2 = l1.m_2.s(R.string.export) + l1.m_2.s(R.string.failed)
            ToastHelper.setStyle(DelegatingPopupConfig(ToastHelper.currentStyle, VisibilityOrToastLambda(false, 2)))
            ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics()).toInt())
            ToastHelper.show(title2)
        }
    }
}
