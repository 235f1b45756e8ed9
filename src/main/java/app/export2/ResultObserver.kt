/*
 * Handles the outcome of folder creation. A success carries the new file's id as a Number. It
 * resets the fragment's saved list position to 0 and, when popOnSuccess is set, creates a file
 * list fragment for that id and reports it. Failures are ignored.
 */
package app.export2

import app.core.Result
import app.messaging.StatsReporter
import app.ui.file.FileListFragment
import app.util5.CommonUtils

class ResultObserver(
    private val popOnSuccess: Boolean,
    private val fragment: FileListFragment
) : (Result<*>) -> Unit {
    fun onResult(result: Result<*>) {
        val data = result.`value`
        if (result.isSuccess) {
            // A successful value of any type other than Number throws ClassCastException here.
            val fileId = (data as Number).toLong()
            fragment.state.lastPosition.value = 0
            if (popOnSuccess) {
                val fileListFragment = CommonUtils.newFileListFragment(fileId, false)
                StatsReporter.reportFileListView(fileListFragment)
            }
        }
    }

    /**
     * Forwards to onResult, so an instance can be wrapped directly in an Observer.
     */
    override fun invoke(p1: Result<*>) {
        onResult(p1)
    }
}
