/*
 * Runs the same preparation as saveConvertItem, except that `calcTime` is reset to 0L. It ends by
 * saving the record instead of starting a conversion.
 */
package app.ui.callbacks

import model.ConvertItem
import app.image.WakeupService
import app.ui.convert.ConvertFragment
import app.util3.CoroutineLauncher

import kotlinx.coroutines.Dispatchers

suspend fun ConvertFragment.convertTable(item: ConvertItem) {
      WakeupService.refreshSessionId()
      convertTask.copyFieldsToStore()
      this@convertTable.bindFileInfo(item.file)
      convertTask.uiCallback = item
      item.file.calcTime = 0L
      convertTask.updateRecord(item.file)
      CoroutineLauncher.withContext(Dispatchers.Main, ConvertItemUpdater(item))
      convertTask.saveRecord()
}
