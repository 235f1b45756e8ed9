/*
 * Exports grouped images and hands the result to the system share flow. run first checks storage
 * access and builds a base name from the export string and the current date. With exactly one
 * image it copies that file and shares it as an image; otherwise it copies every image into a
 * subfolder per group under that base name and shares the written output as a zip. Every failure
 * path ends in showFailure, which shows a toast. The fragment must be attached, since both run and
 * shareFile call requireActivity.
 */
package app.export2

import android.net.Uri
import androidx.activity.a_2
import androidx.collection.ArrayMap
import androidx.core.util.TypedValueCompat
import androidx.fragment.app.Fragment
import app.common.checkStorageAccess
import app.common.copyUri
import app.common.toUri
import app.export.ExportImage
import app.update.fileToUri
import app.utils.LazyConfigHolder
import app.utils.StorageUtils
import app.system.DisplayInfoProvider
import app.system.Log2
import app.system.ShareParams
import app.system.share
import app.ui.common.DelegatingPopupConfig
import app.ui.helper.ToastHelper
import app.compose.widget.VisibilityOrToastLambda
import com.norvetor.scanner.R
import java.io.File
import java.util.Date
import l1.m_2

class ExportFilesJob(private val fragment: Fragment, private val groups: ArrayMap<String, List<ExportImage>>) {

    suspend fun run() {

        val activity = fragment.requireActivity()

        // Returns without any message when storage access is not granted.
        if (activity.checkStorageAccess().not()) {

            return
        }

        // In the multi-image path this name is also the root of every group folder and the name
        // passed when writing the output.
        val filename = a_2.C(m_2.s(R.string.exportPicture), LazyConfigHolder.fileNameFormatter().format(Date()))

        // True only for one group holding one image; one group with two images takes the folder
        // and zip path.
        val onlyOne = groups.size == 1 && groups.valueAt(0).size == 1

        if (onlyOne) {

            val imageInfo = groups.valueAt(0)[0]

            val destinationPath = StorageUtils.resolvePicturePath(imageInfo.filename, filename)

            if (destinationPath == null) {

                showFailure(message = failureMessage())

                return
            }

            // Any exception from copying or sharing is logged and reported as the generic export
            // failure.
            try {

                val destinationFile = File(destinationPath)

                imageInfo.uri.copyUri(destinationFile)

                shareFile(destinationFile.toUri(), "image/*")

            } catch (e: Exception) {

                Log2.logError(throwable = e)

                showFailure(message = failureMessage())
            }
        } else {

            // Copy every image into a sub-folder per group, then zip the export folder
            var outputFolder: File? = null

            for ((label, images) in groups) {

                // Each group label becomes a subfolder under the base name.
                val inputFolder = a_2.D(filename, "/", label)

                images.forEach { imageInfo ->

                    val destinationPath = StorageUtils.resolvePicturePath(imageInfo.filename, inputFolder) ?: return@forEach

                    val destinationFile = File(destinationPath)

                    try {

                        imageInfo.uri.copyUri(destinationFile)

                        destinationFile.let {

                            // Set only after a successful copy, to the folder above the group
                            // subfolder; it stays null when the groups are empty or every copy
                            // fails.
                            outputFolder = it.parentFile?.parentFile
                        }

                    } catch (e: Exception) {

                        Log2.logError(throwable = e)
                    }
                }
            }

            val folder = outputFolder

            // A null folder means no image was copied, so nothing is written or shared.
            if (folder == null) {

                showFailure(message = m_2.s(R.string.noTextToExport))

                return
            }

            // A null or empty path from the write is treated as a failure.
            val outputPath = StorageUtils.writeFileAsync(folder, filename)

            if (outputPath.isNullOrEmpty()) {

                showFailure(message = failureMessage())
            } else {

                shareFile(outputPath.fileToUri, "application/zip")
            }
        }
    }

    /**
     * Joins the export and failed strings into one message.
     */
    private fun failureMessage(): String {

        val exportText = m_2.s(R.string.export)

        val failedText = m_2.s(R.string.failed)

        return a_2.C(exportText, failedText)
    }

    private suspend fun shareFile(uri: Uri, mimeType: String) {

        fragment.requireActivity().share(ShareParams(uri, mimeType))
    }

    /**
     * Shows the toast configuration, sets a 130dp vertical offset (for example 390px at density
     * 3.0), then shows the text.
     */
    private fun showFailure(message: String) {

        val config = DelegatingPopupConfig(
            ToastHelper.getContext(),
            VisibilityOrToastLambda(false, 2)
        )

        ToastHelper.show(config)

        ToastHelper.setYOffset(

            TypedValueCompat.dpToPx(
                130.0F,
                DisplayInfoProvider.getInstance().metrics()
            ).toInt()
        )

        ToastHelper.showText(message)
    }
}
