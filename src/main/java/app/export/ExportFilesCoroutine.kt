/*
 * Saves every image in a map of folder keys to image lists through BaseBuilder.saveImage, showing
 * a round progress dialog while it works. It then shows a styled toast if the final save
 * succeeded. It must run in a coroutine, and it stops at once if the permission check fails.
 */
package app.export

import androidx.activity.ComponentActivity
import androidx.collection.ArrayMap
import androidx.core.util.TypedValueCompat
import androidx.fragment.app.Fragment
import app.anim.ToastEffect
import app.ui.helper.ToastHelper
import app.system.DisplayInfoProvider
import app.system.Log2
import app.toast.ToastStyle
import app.util3.BaseBuilder
import app.util3.ClickableKt2
import com.norvetor.scanner.R
import kotlin.jvm.internal.ResStrings

suspend fun exportFilesCoroutine(
    fragment: Fragment,
    activity: ComponentActivity,
    pageCountMap: ArrayMap<String, List<ExportImage>>
) {
    // Without permission it returns before any dialog appears.
    if (!ClickableKt2.checkPermission(fragment.requireActivity())) return
    val progressDialogHolder = RoundProgressDialogHolder(activity)
    progressDialogHolder.setLabelText("" + ResStrings.get(R.string.exporting) + ": ")
    progressDialogHolder.show()
    var isSuccess = false
    for (entry in pageCountMap) {
        val key = entry.key
        val images = entry.value
        var i = 0
        for (image in images) {
            i++
            try {
                BaseBuilder.saveImage(image.uri, key, image.filename)
                // Progress restarts for each map entry. For the 2nd of 4 images it shows 0.5 and
                // "2/4".
                progressDialogHolder.update((i / images.size.toFloat()), "" + i + '/' + images.size)
                isSuccess = true
            } catch (ex: Exception) {
                Log2.logError(null, null, ex, false, 11)
                // Only the outcome of the last image attempted sets the flag. An empty map leaves
                // it false, so no toast is shown.
                isSuccess = false
            }
        }
    }
    progressDialogHolder.dialog.dismiss()
    if (isSuccess) {
        val msg = ResStrings.get(R.string.save_to_gallery_success)
        ToastHelper.applyStyle(ToastStyle(ToastHelper.style, ToastEffect(false, 2)))
        // Raises the toast 130dp, converted to pixels with the device's display metrics.
        ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.instance.getDisplayMetrics()).toInt())
        ToastHelper.show(msg)
    }
}
