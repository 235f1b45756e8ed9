package app.ui.callbacks

import app.ui.convert.ConvertFragment

suspend fun convertRecordUpdate(fragment: ConvertFragment) {
    // When no record exists, only saveRecord runs.
    val task = fragment.getTask().let { it.taskDao.getRecord(fragment.getTask().taskId) }
    task?.let {
        // Wall-clock milliseconds.
        it.calcTime = System.currentTimeMillis()
        fragment.getTask().updateRecord(it)
    }
    fragment.getTask().saveRecord()
}
