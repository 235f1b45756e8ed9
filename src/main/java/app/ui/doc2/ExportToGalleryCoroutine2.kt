/*
 * Saves grouped images to the gallery, one directory per map key, while a round progress dialog is
 * shown. Once the storage permission check passes, the images are saved one at a time. The dialog
 * shows the count and fraction within the current bucket, so progress restarts for each directory.
 * A failed save is logged and the loop keeps going. The dialog is dismissed first; the success
 * toast is then restyled and given a 130 dp y offset, converted to pixels, but only when the saved
 * flag is set.
 */
package app.ui.doc2

import androidx.activity.ComponentActivity
import androidx.collection.ArrayMap
import androidx.core.util.TypedValueCompat
import androidx.fragment.app.Fragment
import app.export.ExportImage
import app.export.RoundProgressDialogHolder
import app.ui.helper.ToastHelper
import app.util3.BaseBuilder
import app.util3.requestWriteExternalStorage
import app.compose.widget.VisibilityOrToastLambda
import app.ui.common.DelegatingPopupConfig
import app.system.DisplayInfoProvider
import app.system.Log2
import com.norvetor.scanner.R
import kotlin.jvm.internal.Ref

internal suspend fun Fragment.exportToGallery(
    caller: ComponentActivity,
    buckets: ArrayMap<String, List<ExportImage>>
) {
    val activity = requireActivity()
    // When the permission request reports false, the function returns before any dialog is
    // created.
    if (!requestWriteExternalStorage(activity)) return

    val progress = RoundProgressDialogHolder(caller)
    progress.setLabelText(l1.m_2.s(R.string.exporting) + ": ")
    progress.show()
    // Holds whether the most recent image was saved
    val saved = Ref.BooleanRef()

    for ((dir, images) in buckets) {
        var index = 0
        for (image in images) {
            index++
            try {
                BaseBuilder.saveImage(image.uri, dir, image.filename)
                val frac = index.toFloat() / images.size.toFloat()
                progress.update(frac, index.toString() + "/" + images.size)
                saved.element = true
            } catch (e: Exception) {
                Log2.log(null, null, e, false, 11)
                saved.element = false
            }
        }
    }
    progress.dialog.dismiss()

    if (saved.element) {
        val msg = l1.m_2.s(R.string.save_to_gallery_success)
        ToastHelper.setStyle(DelegatingPopupConfig(ToastHelper.currentStyle, VisibilityOrToastLambda(false, 2)))
        ToastHelper.setYOffset(
            TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics()).toInt()
        )
        ToastHelper.show(msg)
    }
}
