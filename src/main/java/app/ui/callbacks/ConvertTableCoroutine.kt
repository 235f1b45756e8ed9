package app.ui.callbacks

import app.convert.ConvertItem
import app.ui.convert.ConvertFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ConvertFragment.convertTable(item: ConvertItem) {
      prepare()
      getConvertTask().copyFieldsToStore()
      this@convertTable.bindRecord(item.table)
      getConvertTask().uiCallback = item
      // calcTime is reset to 0 here, whereas saveConvertItem stamps the current time. saveRecord
      // runs only after the Main-thread update.
      item.table.calcTime = 0L
      getConvertTask().updateRecord(item.table)
      withContext(Dispatchers.Main, CountPagerList(item))
      getConvertTask().saveRecord()
}
