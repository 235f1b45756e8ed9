/*
 * Deletes the files and records left by convert items, looping over a CopyOnWriteArrayList, so the
 * loop reads a fixed snapshot even if the list changes meanwhile. Type 1 items lose their database
 * record, files and binding and have their task stopped. Other items only have their data path
 * deleted.
 */
package app.ui.callbacks

import model.ConvertItem
import app.files.UploadConfig
import app.ui.convert.ConvertFileFragment
import app.fileutil.FileScanUtil
import java.util.concurrent.CopyOnWriteArrayList

class CacheCleanupCoroutine(
    private val snapshot: CopyOnWriteArrayList<ConvertItem>,
    private val fragmentRef: ConvertFileFragment
) {
    suspend fun run() {
        for (item in snapshot) {
            try {
                if (item.type == 1) {
                    val fileData = item.file
                    fragmentRef.convertTask.taskDao.delete(fileData)
                    // The local file is deleted only when its path begins, case-sensitively, with
                    // one of the two UploadConfig prefixes. The download path is deleted in every
                    // case.
                    if (fileData.localFilePath.startsWith(UploadConfig.fileUrl, false)
                        || fileData.localFilePath.startsWith(UploadConfig.signature, false)
                    ) {
                        FileScanUtil.delete(fileData.localFilePath)
                    }
                    FileScanUtil.delete(fileData.downFilePath)
                    item.binding = null
                    item.task?.let { task ->
                        task.active = false
                        task.timer.cancel()
                        task.reset()
                        task.cancelled = true
                    }
                } else {
                    FileScanUtil.delete(item.data.path)
                }
            } catch (e: Exception) {
                // Each item has its own try, so one failure is logged and the loop moves on to the
                // next item.
                e.printStackTrace()
            }
        }
    }
}
