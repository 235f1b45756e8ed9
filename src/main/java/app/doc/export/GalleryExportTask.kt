/*
 * Copies the images of each map entry into the gallery under that entry's key. A progress dialog
 * shows during the work and a toast shows on success. Nothing runs without storage permission.
 */
package app.doc.export

import androidx.activity.ComponentActivity
import androidx.collection.ArrayMap
import androidx.core.util.TypedValueCompat
import androidx.fragment.app.Fragment
import app.export.ExportImage
import app.export.RoundProgressDialogHolder
import app.system.DisplayInfoProvider
import app.system.Log2
import app.ui.content.ToastContent
import app.ui.helper.ToastHelper
import app.ui.toast.ToastLayout
import app.util3.BaseBuilder
import app.util.PermissionUtils
import com.norvetor.scanner.R
import l1.m_2

class GalleryExportTask(
    private val fragment: Fragment,
    private val activity: ComponentActivity,
    private val pageMap: ArrayMap<String, List<ExportImage>>
) {
    suspend fun run() {
        val ctx = fragment.requireActivity()
        if (!PermissionUtils.requestStoragePermission(ctx)) return

        val loading = RoundProgressDialogHolder(activity).apply {
            setLabelText("${m_2.s(R.string.exporting)}: ")
            show()
        }

        // This is overwritten after each image, so the toast depends only on the last image tried.
        // An empty map leaves it false, and no toast is shown.
        var saveSuccess = false
        try {
        pageMap.forEach { (dir, imgs) ->
            imgs.forEachIndexed { i, img ->
                try {
                    BaseBuilder.saveImageToGallery(img.uri, dir, img.filename)
                    // Progress counts within the current directory only: the third of four images
                    // gives 0.75 and the label 3/4.
                    loading.update((i + 1) / imgs.size.toFloat(), "${(i + 1)}/${imgs.size}")
                    saveSuccess = true
                } catch (e: Exception) {
                    Log2.logError(throwable = e)
                    saveSuccess = false
                }
            }
        }
        } finally {
            // This is in finally so the dialog closes even if something escapes the per-image
            // catch.
            loading.dialog.dismiss()
        }

        if (saveSuccess) {
            val msg = m_2.s(R.string.save_to_gallery_success)
            ToastHelper.setView(ToastLayout(ToastHelper.holder, ToastContent(false, 2)))
            ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.instance.getDisplayMetrics()).toInt())
            ToastHelper.show(msg)
        }
    }
}
