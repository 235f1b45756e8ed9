/*
 * Holds the per-page state of the count screen as Compose snapshot state, so composition reading
 * the counts, message or dialog flag recomposes when they change.
 */
package app.ui3

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import app.utils.LazyConfigHolder
import app.compose2.BottomMenuId
import app.widget.count.CountRec
import app.helper.scan.ScanDocument
import java.util.Date

class CountState(
    val scanPage: ScanDocument,
    val pageIndex: Int,
    countRecs: List<CountRec>,
    val onResult: ((BottomMenuId) -> Unit)?,
    val onAction: (() -> Unit)?
) {
    val date = Date()

    /**
     * A mutable copy of the records passed in, so later edits do not touch the caller's list.
     */
    val counts = mutableStateListOf<CountRec>().apply {
        addAll(countRecs)
    }

    val dateText = mutableStateOf(
        LazyConfigHolder.getPrimaryConfig().format(date)
    )

    val message = mutableStateOf("")

    val showDialog = mutableStateOf(false)

    /**
     * Every other code is wrapped in BottomMenuId and forwarded; when onResult is null it is
     * dropped.
     */
    fun onCodeResult(code: Int) {
        // Code 140 opens the dialog instead of being reported
        if (code == 140) {
            showDialog.value = true
        } else {
            onResult?.invoke(BottomMenuId(code))
        }
    }
}
