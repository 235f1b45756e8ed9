package app.ui3

import androidx.lifecycle.lifecycleScope
import app.compose2.BottomMenuId
import app.helper.scan.ScanDocument
import app.ui.scan.count.CountFragment
import app.ui.scan2.CountRecordParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The count screen's bottom-menu results (the remark code 140 opens its input in CountState):
 * 150 counts the page again, replacing the markers and the record's results with the detector's.
 */
class CountRecountAction(
    private val fragment: CountFragment,
    private val record: CountRecordParams,
    private val page: ScanDocument,
    private val kind: Int,
) : (BottomMenuId) -> Unit {
    override fun invoke(menu: BottomMenuId) {
        if (menu.value != 150) return
        fragment.lifecycleScope.launch {
            val recs = withContext(Dispatchers.IO) { loadCountRecs(page) }
            record.records = recs
            fragment.state.counts.clear()
            fragment.state.counts.addAll(recs)
        }
    }
}
