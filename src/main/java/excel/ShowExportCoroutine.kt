/*
 * Converts the current document while a hold dialog is shown, then opens the new document's
 * fragment and pops the back stack to the request's tag.
 */
package excel

import androidx.fragment.app.who
import app.ui.scan.excel.ExcelFragment
import com.umeng.analytics.MobclickAgent
import app.export.dismissDialog
import app.ui.holdDialog
import app.context.AppContext
import kotlinx.coroutines.delay
import app.ui.helper.AppHelper
import app.ui.scan2.CountRecordParams
import app.ui.scan2.FragmentTags
import app.util5.CommonUtils

suspend fun showExport(
    fragment: ExcelFragment,
    exportRequest: CountRecordParams
) {
    fragment.activity?.let { holdDialog(it) }
    val documentId = try {
        fragment.viewModel.convertDocument()
    } finally {
        fragment.activity?.let { dismissDialog(it) }
    }
    // A result of 0 is treated as no document, so there is no navigation and no reset.
    if (documentId == 0L) return
    val tag = exportRequest.name
    MobclickAgent.onEvent(AppContext.get(), "xd_scan_excel_end")
    val docFragment = AppHelper.newDocFragment(documentId)
    CommonUtils.getDefault().start(docFragment, 2, emptyArray<String>().toList())
    // The pop happens 200 ms after the new fragment is started, and cancellation during this wait
    // skips both the pop and the reset.
    delay(200L)
    val inclusive = FragmentTags.isNotMainFragment(tag)
    CommonUtils.getByName(fragment.who)?.popToTag(fragment, tag, inclusive)
    fragment.viewModel.reset()
}
