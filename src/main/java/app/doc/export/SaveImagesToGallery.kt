/*
 * Copies export images into gallery folders, with each map key passed as the folder, while a round
 * progress dialog is shown, then shows a success toast. Each image is saved on its own, so an
 * exception is logged and the loop moves on to the next image.
 */
package app.doc.export

import androidx.activity.ComponentActivity
import androidx.collection.ArrayMap
import androidx.core.util.TypedValueCompat
import androidx.fragment.app.Fragment

import com.norvetor.scanner.R

import app.export.RoundProgressDialogHolder
import app.export.ExportImage
import app.ui.helper.ToastHelper
import app.util3.BaseBuilder
import app.util3.ClickableKt2
import app.system.DisplayInfoProvider
import app.system.Log2
import app.ui.common.DelegatingPopupConfig
import app.ui.popup.PopupOptions

private class SaveImagesToGallery(
    private val fragment: Fragment,
    private val activity: ComponentActivity,
    private val folderMap: ArrayMap<String, List<ExportImage>>
) {
    suspend fun save() {
        // Without storage permission it returns before any dialog is shown.
        if (!ClickableKt2.checkStoragePermission(fragment.requireActivity())) return

        val progressDialog = RoundProgressDialogHolder(activity)
        progressDialog.setLabelText("${l1.m_2.s(R.string.exporting)}: ")
        progressDialog.show()

        // Holds the outcome of the most recently processed image
        var success = false

        for ((folder, images) in folderMap) {
            var index = 0
            val total = images.size
            for (image in images) {
                index++
                success = try {
                    BaseBuilder.saveToGallery(image.uri, folder, image.filename)
                    // index restarts for each folder, so the progress restarts too; the third of
                    // four images gives 0.75 and "3/4". A failed save skips this update.
                    progressDialog.update(index / total.toFloat(), "$index/$total")
                    true
                } catch (e: Exception) {
                    Log2.w(e = e)
                    false
                }
            }
        }

        progressDialog.dialog.dismiss()

        // With no folders or no images, success stays false and no toast appears.
        if (success) {
            val toast = l1.m_2.s(R.string.save_to_gallery_success)
            ToastHelper.setPopupConfig(
                DelegatingPopupConfig(ToastHelper.currentConfig, PopupOptions(false, 2))
            )
            // 130 dp is converted to pixels with the current display metrics and truncated to Int.
            ToastHelper.setYOffset((TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics())).toInt())
            ToastHelper.show(toast)
        }
    }
}
