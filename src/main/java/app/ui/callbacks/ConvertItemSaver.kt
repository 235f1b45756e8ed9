package app.ui.callbacks

import app.convert.ConvertItem
import app.records.ConvertRecord
import app.convert.ConvertTask
import app.ui.convert.ConvertFragment

import com.norvetor.convert.data.FileItemData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The record gets calcTime and is stored before the Main-thread update. The task's file fields are
 * set afterwards, right before runConvert.
 */
suspend fun ConvertFragment.saveConvertItem(item: ConvertItem) {
      prepare()
      getConvertTask().copyFieldsToStore()
      this@saveConvertItem.bindRecord(item.table)
      getConvertTask().uiCallback = item
      // calcTime is the current wall-clock time in milliseconds here. convertTable sets it to 0
      // instead.
      item.table.calcTime = System.currentTimeMillis()
      getConvertTask().updateRecord(item.table)
      withContext(Dispatchers.Main, ConvertItemUpdater(item))
      val task: ConvertTask = getConvertTask()
      val itemData: FileItemData = item.itemData
      val record: ConvertRecord = item.table
      val key: String = record.key
      task.filePath = itemData.path
      task.fileTitle = itemData.title
      ConvertTask.fileMd5(itemData.path)
      task.taskId = key
      task.fileExt = record.toFormat
      task.runConvert()
}
