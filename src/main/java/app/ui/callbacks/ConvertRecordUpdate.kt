/*
 * Stamps the stored task record with the current time and writes it back, then saves the record
 * even when none is found.
 */
package app.ui.callbacks

import app.ui.convert.ConvertFragment

suspend fun convertRecordUpdate(fragment: ConvertFragment) {
    val task = fragment.convertTask.let { it.taskDao.queryRaw(fragment.convertTask.taskId) }
    task?.let {
        it.calcTime = System.currentTimeMillis()
        fragment.convertTask.updateRecord(it)
    }
    fragment.convertTask.saveRecord()
}
