package app.ui.doc2

import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment

import app.utils.StorageUtils
import app.utils.TimeFormats
import com.norvetor.scanner.R
import common.Logs
import app.system.ShareParams
import common.shareFile
import app.export.ExportImage
import paths.uriFromPath
import support.copyUriToFile
import support.ensureStoragePermission
import support.fileToUri

import java.io.File
import java.util.Date

/**
 * A single picture is shared directly as an image. Otherwise each map key becomes a subfolder of
 * one export folder, and the result is shared as a zip.
 */
suspend fun exportPicturesCoroutine(fragment: Fragment, imagesMap: ArrayMap<String, List<ExportImage>>) {

    val context = fragment.requireActivity()
    // Without storage permission the export ends silently.
    if (!ensureStoragePermission(context)) return
    val exportFolderName = (l1.m_2.s(R.string.exportPicture) + TimeFormats.fileNameFormat().format(Date()))

    // Exactly one key holding exactly one picture.
    if(imagesMap.size == 1 && imagesMap.valueAt(0).size == 1){

        val singlePicture = imagesMap.valueAt(0)[0]
        val filePath = StorageUtils.pictureFilePath(singlePicture.filename, exportFolderName)
        if (filePath == null) {
            showToast((l1.m_2.s(R.string.export) + l1.m_2.s(R.string.failed)))
        }
        else try {
            val movedInternalFile = File(filePath)
            copyUriToFile(singlePicture.uri, movedInternalFile)
            shareFile(fragment.requireActivity(), ShareParams(uri = fileToUri(movedInternalFile), type = "image/*"))
        } catch (exception: Exception) {
            Logs.error(exception)
            showToast((l1.m_2.s(R.string.export) + l1.m_2.s(R.string.failed)))
        }
        return
    }

    // This is set only by a successful copy. It stays null if the map is empty or every copy
    // fails, and then the nothing-to-export toast is shown.
    var movedFolder: File? = null

    for (kv in imagesMap) {
        val folderName = (exportFolderName + "/" + kv.key)
        kv.value.forEach { picture ->
            val filePath = StorageUtils.pictureFilePath(picture.filename, folderName)
            // A picture with no path is skipped. A failed copy is logged and the rest still
            // export.
            if (filePath != null) {
                val movedInternalFile = File(filePath)
                try {
                    copyUriToFile(picture.uri, movedInternalFile)
                    // the export root is two levels above each copied picture
                    movedFolder = movedInternalFile.parentFile?.parentFile
                } catch (exception: Exception) {
                    Logs.error(exception)
                }
            }
        }
    }

    if (movedFolder == null) {
        showToast(l1.m_2.s(R.string.noTextToExport))
    } else {
        val path = StorageUtils.prepareFile(movedFolder, exportFolderName)
        // A null or empty path means the folder could not be prepared, so nothing is shared.
        if (path.isNullOrEmpty()) {
            showToast((l1.m_2.s(R.string.export) + l1.m_2.s(R.string.failed)))
        } else {
            shareFile(fragment.requireActivity(), ShareParams(uri = uriFromPath(path), type = "application/zip"))
        }
    }
}
