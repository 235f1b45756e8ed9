package app.ui.callbacks

import app.convert.ConvertItem
import app.files.FileItemFactory
import app.files.UploadConfig
import app.records.ConvertRecord
import app.convert.ConvertTask
import app.ui.convert.ConvertFileFragment

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ConvertFileFragment.loadFiles() {
      val task: ConvertTask = getConvertTask()
      val records: List<ConvertRecord>? = task.queryTasks(getConvertTask().appSecret)
      // A null or empty list skips the loop, but populateItems and the Main-thread update still
      // run.
      if (records != null && !records.isEmpty()) {
         for (record in records) {
            val item: ConvertItem = ConvertItem()
            item.type = 1
            item.table = record
            item.time = record.date.time
            // The item is added to items before itemData is set, and the rest of the loop fills it
            // in place.
            this@loadFiles.items.add(item)
            val status: Int = record.status
            // Status 600 reads the file from downFilePath. Every other status uses localFilePath,
            // and status 3 also takes item.key from record.key.
            if (status == 600) {
               item.itemData = FileItemFactory.fromFile(File(record.downFilePath), 0)
               continue
            }
            val path: String = record.localFilePath
            if (status == 3) {
               item.itemData = FileItemFactory.fromFile(File(path), 0)
               val lastOutputName: String = ConvertTask.lastOutputName
               item.key = com.xiaomi.push.service.x0_2.l(record.key)
            } else {
               item.itemData = FileItemFactory.fromFile(File(path), 0)
            }
         }
      }

      // populateItems runs on the calling dispatcher. Only TaskConfig runs on Main.
      ConvertFileFragment.populateItems(this@loadFiles, UploadConfig.fileType)
      withContext(Dispatchers.Main, TaskConfig(this@loadFiles))
}
