package app.doc.export

import androidx.collection.ArrayMap
import androidx.core.util.TypedValueCompat
import androidx.fragment.app.Fragment
import app.export.ExportImage
import app.system.ActivityResults
import app.system.DisplayInfoProvider
import app.system.Log2
import app.system.ShareParams
import app.ui.common.DelegatingPopupConfig
import app.compose.widget.VisibilityOrToastLambda
import app.ui.helper.ToastHelper
import app.update.CommonHelpers
import app.util3.BaseBuilder
import app.util3.ClickableKt2
import app.utils.LazyConfigHolder
import app.utils.StorageUtils
import com.norvetor.scanner.R
import java.io.File
import java.util.Date

/**
 * selectedImages maps a group key to its images, and in the multi-image case the key becomes a sub
 * folder name. requireActivity throws if the fragment is not attached.
 */
suspend fun exportPictures(fragment: Fragment, selectedImages: ArrayMap<String, MutableList<ExportImage>>) {
    val cv = ClickableKt2.requestAccess(fragment.requireActivity())
    // A refused request ends the export silently, with no toast.
    if (!cv) return
    val exportString =  fragment.getString(R.string.exportPicture)
    // The current Date, formatted by this config, is appended so the folder name carries the
    // export time.
    val cc = LazyConfigHolder.getQuinaryConfig().format(Date())
    val folderName = exportString + cc
    // Only one group holding exactly one image takes this direct path. Two groups of one image
    // each, or one group of two, go to the zip path.
    if (selectedImages.size == 1 && selectedImages.valueAt(0).size == 1) {
        val selectedImage = selectedImages.valueAt(0)[0]
        val dplExtFileName = StorageUtils.resolveExportPath(selectedImage.filename, folderName)
        if (dplExtFileName == null) {
            val string = fragment.getString(R.string.export) + fragment.getString(R.string.failed)
            // Every toast here first sets the popup config and a 130 dp width, converted to pixels
            // with the current display metrics, and only then calls showMessage.
            ToastHelper.setPopupConfig(DelegatingPopupConfig(ToastHelper.POPUP_CONFIG, VisibilityOrToastLambda(false, 2)))
            ToastHelper.setWidth(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.metrics()).toInt())
            ToastHelper.showMessage(string)
            return
        }
        try {
            val destination = File(dplExtFileName)
            BaseBuilder.copyUriToFile(selectedImage.uri, destination)
            val shareParams = ShareParams(BaseBuilder.toUri(destination), "image/*")
            ActivityResults.share(fragment.requireActivity(), shareParams)
        } catch (tr: Exception) {
            Log2.log(e = tr)
            val string = fragment.getString(R.string.export) + fragment.getString(R.string.failed)
            ToastHelper.setPopupConfig(DelegatingPopupConfig(ToastHelper.POPUP_CONFIG, VisibilityOrToastLambda(false, 2)))
            ToastHelper.setWidth(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.metrics()).toInt())
            ToastHelper.showMessage(string)
        }
        // Returning here keeps the single image from also going through the zip path.
        return
    }

    // After each successful copy this becomes the copied file's grandparent. With a
    // .../folderName/key/file layout, that grandparent is the folderName folder. It stays null if
    // no copy succeeded.
    var mainFolder: File? = null

    // Each group goes into its own sub folder; the common parent folder is shared as a zip
    for ((index, item) in selectedImages.entries) {

        // The loop's index is the map key, not a position, so key "a" gives folderName/a.
        val tempFolder2 = "${folderName}/${index}"
        for (image in item) {
            val dplExtFileName: String? = StorageUtils.resolveExportPath(image.filename, tempFolder2)
            // An image whose path cannot be resolved is skipped without a message.
            if (dplExtFileName != null) {
                val dplDestination = File(dplExtFileName)
                try {
                    BaseBuilder.copyUriToFile(image.uri, dplDestination)
                    mainFolder = dplDestination.parentFile?.parentFile
                } catch (tr: Exception) {
                    Log2.log(e = tr)
                }
            }
        }
    }
    // This is reached when nothing was copied, including for an empty map or a single empty group.
    if (mainFolder == null) {
        val string = fragment.getString(R.string.noTextToExport)
        ToastHelper.setPopupConfig(DelegatingPopupConfig(ToastHelper.POPUP_CONFIG, VisibilityOrToastLambda(false, 2)))
        ToastHelper.setWidth(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.metrics()).toInt())
        ToastHelper.showMessage(string)
        return
    }
    val outFile = StorageUtils.writeFileAsync(mainFolder, folderName)
    // A null or empty path from writeFileAsync counts as a failed export.
    if (outFile.isNullOrEmpty()) {
        val string = fragment.getString(R.string.export) + fragment.getString(R.string.failed)
        ToastHelper.setPopupConfig(DelegatingPopupConfig(ToastHelper.POPUP_CONFIG, VisibilityOrToastLambda(false, 2)))
        ToastHelper.setWidth(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.metrics()).toInt())
        ToastHelper.showMessage(string)
        return
    }

    val shareParams = ShareParams(CommonHelpers.fileToUri(outFile), "application/zip")
    ActivityResults.share(fragment.requireActivity(), shareParams)
}
