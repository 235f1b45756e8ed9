/*
 * Re-runs a conversion for one item. It refreshes the session id, copies the task fields to the
 * store, binds the file info, makes the item the task's UI callback, and stamps `calcTime` with
 * the current time. It then updates the record and the item's UI on Main, fills the task from the
 * record and its local file, and starts the conversion.
 */
package app.ui.callbacks

import model.ConvertItem
import app.data.dao.ConvertFile
import app.convert.ConvertTask
import app.files.FileItemFactory
import app.image.WakeupService
import app.ui.convert.ConvertFragment
import app.util3.CoroutineLauncher
import java.io.File

import com.norvetor.convert.data.FileItemData

import kotlinx.coroutines.Dispatchers

suspend fun ConvertFragment.saveConvertItem(item: ConvertItem) {
      WakeupService.refreshSessionId()
      convertTask.copyFieldsToStore()
      this@saveConvertItem.bindFileInfo(item.file)
      convertTask.uiCallback = item
      // A wall-clock stamp here, whereas convertTable stores 0L.
      item.file.calcTime = System.currentTimeMillis()
      convertTask.updateRecord(item.file)
      CoroutineLauncher.withContext(Dispatchers.Main, ConvertItemUpdater(item))
      val task: ConvertTask = convertTask
      // The record's source file.
      val itemData: FileItemData = FileItemFactory.fromFile(File(item.file.localFilePath), 0)
      val record: ConvertFile = item.file
      val key: String = record.key
      task.filePath = itemData.path
      task.fileTitle = itemData.title
      ConvertTask.fileMd5(itemData.path)
      // The record key becomes the task id, which ties the running task back to this record.
      task.taskId = key
      task.fileExt = record.toFormat
      // Called last, after path, title, id and target extension are all set on the task.
      task.runConvert()
}
