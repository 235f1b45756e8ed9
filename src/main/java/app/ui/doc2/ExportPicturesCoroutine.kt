/*
 * Exports grouped pictures, each group key mapping to its images, into a new folder and opens a
 * share sheet for the result. The folder name is the exportPicture string followed by the current
 * time. A single picture in a single group is copied and shared on its own as an image. Any other
 * input copies every picture under a subfolder named after its key, passes the export root to
 * writeFileAsync and shares the returned path as a zip. Copy errors are logged, and failures are
 * shown as toasts.
 */
package app.ui.doc2

import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment

import app.utils.StorageUtils
import app.utils.TimeFormats
import com.norvetor.scanner.R
import app.system.ActivityResults
import app.system.Log2
import app.system.ShareParams
import app.export.ExportImage
import app.ui.helper.ToastHelper
import app.util3.BaseBuilder
import app.util3.requestWriteExternalStorage

import java.io.File
import java.util.Date

suspend fun exportPicturesCoroutine(fragment: Fragment, imagesMap: ArrayMap<String, List<ExportImage>>) {

    val context = fragment.requireActivity()
    // Returns without any toast when the write-storage permission check gives false.
    if (!requestWriteExternalStorage(context)) return
    val exportFolderName = (l1.m_2.s(R.string.exportPicture) + TimeFormats.fileNameFormat().format(Date()))

    // Only a map with exactly one group holding exactly one picture takes this path. An empty map
    // falls through, the loop copies nothing, and the noTextToExport toast follows.
    if(imagesMap.size == 1 && imagesMap.valueAt(0).size == 1){

        val singlePicture = imagesMap.valueAt(0)[0]
        val filePath = StorageUtils.resolvePicturePath(singlePicture.filename, exportFolderName)
        if (filePath == null) {
            ToastHelper.show((l1.m_2.s(R.string.export) + l1.m_2.s(R.string.failed)))
        }
        else try {
            val movedInternalFile = File(filePath)
            BaseBuilder.copyUriToFile(singlePicture.uri, movedInternalFile)
            ActivityResults.share(fragment.requireActivity(), ShareParams(BaseBuilder.toShareUri(movedInternalFile), "image/*"))
        } catch (exception: Exception) {
            Log2.log(null, null, exception, false, 11)
            ToastHelper.show((l1.m_2.s(R.string.export) + l1.m_2.s(R.string.failed)))
        }
        return
    }

    // Set by each successful copy. It stays null when no path resolves or every copy throws.
    var movedFolder: File? = null

    for (kv in imagesMap) {
        // For example, key "A" puts its pictures under <exportFolderName>/A.
        val folderName = (exportFolderName + "/" + kv.key)
        kv.value.forEach { picture ->
            val filePath = StorageUtils.resolvePicturePath(picture.filename, folderName)
            if (filePath != null) {
                val movedInternalFile = File(filePath)
                try {
                    BaseBuilder.copyUriToFile(picture.uri, movedInternalFile)
                    // the export root is two levels above each copied picture
                    movedFolder = movedInternalFile.parentFile?.parentFile
                } catch (exception: Exception) {
                    Log2.log(null, null, exception, false, 11)
                }
            }
        }
    }

    if (movedFolder == null) {
        ToastHelper.show(l1.m_2.s(R.string.noTextToExport))
    } else {
        // A null or empty returned path counts as failure.
        val path = StorageUtils.writeFileAsync(movedFolder!!, exportFolderName) as String?
        if (path.isNullOrEmpty()) {
            ToastHelper.show((l1.m_2.s(R.string.export) + l1.m_2.s(R.string.failed)))
        } else {
            ActivityResults.share(fragment.requireActivity(), ShareParams(BaseBuilder.toShareUri(File(path)), "application/zip"))
        }
    }
}
