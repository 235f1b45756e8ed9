/*
 * Loads stored conversion records into the fragment's item list, then populates it by
 * UploadConfig.fileType and shows it on Main. Each record becomes a type-1 ConvertItem sorted by
 * its creation time. Status 600 reads the file at `downFilePath`, and any other status reads
 * `localFilePath`. Status 3 also attaches the live task that ConvertManager finds by key. A null
 * or empty result skips the loop, but populate and show still run.
 */
package app.ui.callbacks

import model.ConvertItem
import app.data.dao.ConvertFile
import app.convert.ConvertManager
import app.files.FileItemFactory
import app.files.UploadConfig
import app.convert.ConvertTask
import app.ui.convert.ConvertFileFragment

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ConvertFileFragment.loadFiles() {
      val task: ConvertTask = convertTask
      val records: List<ConvertFile>? = task.queryTasks(convertTask.appSecret)
      if (records != null && !records.isEmpty()) {
         for (record in records) {
            val item: ConvertItem = ConvertItem()
            item.type = 1
            item.file = record
            item.sortTime = record.createTime.time
            // The item is added before its data is set; later assignments still show because the
            // list holds the same object.
            this@loadFiles.items.add(item)
            val status: Int = record.status
            if (status == 600) {
               item.data = FileItemFactory.fromFile(File(record.downFilePath), 0)
               continue
            }
            val path: String = record.localFilePath
            if (status == 3) {
               item.data = FileItemFactory.fromFile(File(path), 0)
               val lastOutputName: String = ConvertTask.lastOutputName
               // Only status 3 attaches a task, found by the record key.
               item.task = ConvertManager.find(record.key)
            } else {
               item.data = FileItemFactory.fromFile(File(path), 0)
            }
         }
      }

      ConvertFileFragment.populateItems(this@loadFiles, UploadConfig.fileType)
      // Switching to Main keeps showItems on the UI thread even though loading may run elsewhere.
      withContext(Dispatchers.Main) { showItems() }
}
