/*
 * Exports groups of page images. A progress dialog is shown first, then each group's URIs are
 * merged by ImageMerger in page-index order, and the result is shared or a failure toast appears.
 * With one group, the merged file is shared as an image. With several groups, the merges use the
 * exportLongPicture string as their format, and the parent folder of the last merged file is
 * zipped, deleted and shared as a zip. The progress dialog is registered in DialogsKt.dialogs for
 * the activity and is dismissed before sharing or when the activity is destroyed.
 */
package app.doc.export

import android.net.Uri
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.collection.ArrayMap
import androidx.core.util.TypedValueCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.export.DialogsKt
import app.export.ExportImage
import app.config.ToastConfig
import app.ext.Extensions
import app.helpers.Toasts
import app.platform.Logger
import app.platform.Screen
import app.system.ShareParams
import app.platform.Sharing
import app.scan.databinding.SimpleProgressDialogBinding
import app.style.ToastStyle
import app.util3.ClickableKt2
import app.util3.fileUri
import app.utils.ImageMerger
import app.utils.ZipUtils
import app.widget.dialog.Dialog as AppDialog
import com.norvetor.scanner.R
import java.io.File

class ExportDocumentCoroutine2(
    private val fragment: Fragment,
    private val activity: ComponentActivity,
    private val pages: ArrayMap<String, List<ExportImage>>,
) {
    suspend fun run() {
        // export document
        val context = fragment.requireActivity()
        // When the permission check fails, the export stops before any dialog is shown.
        if (!ClickableKt2.checkPermission(context))
            return
        val msgProgress = l1.m_2.s(R.string.exporting)
        // Closes any dialog already registered for this activity so that the progress dialog
        // replaces it.
        DialogsKt.dismissDialog(activity)
        val dialogs = DialogsKt.dialogs
        val binding = SimpleProgressDialogBinding.inflate(LayoutInflater.from(activity))
        binding.tvMessage.text = msgProgress
        val progressDialog = AppDialog(activity)
        val root: LinearLayout = binding.root
        progressDialog.contentView = root
        progressDialog.matchWidth = true
        progressDialog.windowAnimations = 0
        progressDialog.dimAmount = 0.1f.coerceIn(0.0f, 1.0f)
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.setOnCancelListener { }
        try {
            // A failed show is only logged; the dialog is still registered and the export
            // continues.
            progressDialog.show()
        } catch (e: Exception) {
            Logger.logError(throwable = e)
        }
        dialogs[activity] = progressDialog
        // If the activity is destroyed mid-export, the observer dismisses whatever dialog is
        // registered for it.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                DialogsKt.dismissDialog(activity)
            }
        })
        when {
            pages.size == 1 -> {
                val d = pages.keyAt(0)
                val pages = pages.valueAt(0)
                // Sorting by index turns pages with indices 2, 0, 1 into the order 0, 1, 2 before
                // merging; a single group passes a null format.
                val file = exportFiles(pages.sortedBy { it.index }.map { it.uri }, d, null)
                // The entry is dismissed only if it is still an AppDialog.
                if (DialogsKt.dialogs[activity] is AppDialog) {
                    DialogsKt.dismissDialog(activity)
                }
                if (file != null) {
                    val uri = file.fileUri
                    Sharing.share(fragment.requireActivity(), ShareParams(uri, "image/*"))
                    return
                }
                // The failure text joins the two strings directly, with no separator between them.
                val msgFailed = l1.m_2.s(R.string.export) + l1.m_2.s(R.string.failed)
                Toasts.setStyle(ToastStyle(Toasts.context, ToastConfig(false, 2)))
                // The 130 dp toast offset is converted to pixels using the current display
                // metrics.
                Toasts.setOffsetY(TypedValueCompat.dpToPx(130f, Screen.displayMetrics()).toInt())
                Toasts.show(msgFailed)
                return
            }
            pages.size > 1 -> {
                val format = l1.m_2.s(R.string.exportLongPicture)
                var file: File? = null
                for (i in 0 until pages.size) {
                    val d = pages.keyAt(i)
                    val pages = pages.valueAt(i)
                    // Each pass overwrites file, so only the last group's result is kept; a null
                    // from the last merge leaves file null even if earlier groups succeeded.
                    file = exportFiles(pages.sortedBy { it.index }.map { it.uri }, d, format)?.parentFile
                }
                if (DialogsKt.dialogs[activity] is AppDialog) {
                    DialogsKt.dismissDialog(activity)
                }
                if (file == null) {
                    val msgFailed = l1.m_2.s(R.string.export) + l1.m_2.s(R.string.failed)
                    Toasts.setStyle(ToastStyle(Toasts.context, ToastConfig(false, 2)))
                    Toasts.setOffsetY(TypedValueCompat.dpToPx(130f, Screen.displayMetrics()).toInt())
                    Toasts.show(msgFailed)
                    return
                }
                // the merged pictures share one folder, which is packed into a zip
                val zipPath = ZipUtils.zip(file, format)
                // The folder is deleted whether or not zipping returned a path.
                file.deleteRecursively()
                // A null or empty zip path counts as a failure and leads to the toast.
                if (!zipPath.isNullOrEmpty()) {
                    Sharing.share(
                        fragment.requireActivity(),
                        ShareParams(Extensions.pathToUri(zipPath), "application/zip")
                    )
                } else {
                    val msgFailed = l1.m_2.s(R.string.export) + l1.m_2.s(R.string.failed)
                    Toasts.setStyle(ToastStyle(Toasts.context, ToastConfig(false, 2)))
                    Toasts.setOffsetY(TypedValueCompat.dpToPx(130f, Screen.displayMetrics()).toInt())
                    Toasts.show(msgFailed)
                }
            }
            else -> {
                // With an empty map, only the progress dialog is closed and nothing is shared.
                if (DialogsKt.dialogs[activity] is AppDialog) {
                    DialogsKt.dismissDialog(activity)
                }
                return
            }
        }
    }

    /**
     * Returns whatever ImageMerger.merge returns, including null.
     */
    private suspend fun exportFiles(pages: List<Uri>, dir: String, format: String?): File? {
        return ImageMerger.merge(pages, dir, format)
    }
}
