package excel

import androidx.fragment.app.who
import app.ui.scan.excel.ExcelFragment
import com.umeng.analytics.MobclickAgent
import frame.dismissDialog
import frame.showLoadingDialog
import global.AppContext
import kotlinx.coroutines.delay
import nav.Navigators
import request.ExportRequest
import request.isNotMainFragment
import uikit.toDocFragment

suspend fun showExport(
    fragment: ExcelFragment,
    exportRequest: ExportRequest
) {
    fragment.activity?.showLoadingDialog()
    val documentId = fragment.viewModel.convertDocument()
    fragment.activity?.dismissDialog()
    // 0 means no document was created, so no navigation happens.
    if (documentId == 0L) return
    val tag = exportRequest.returnTag
    MobclickAgent.onEvent(AppContext.get(), "xd_scan_excel_end")
    val docFragment = documentId.toDocFragment()
    Navigators.current().start(docFragment, 2, emptyArray<String>().toList())
    // The back stack is popped only 200 ms after the document screen is started.
    delay(200L)
    // The tagged fragment is popped too, unless it is the main fragment.
    val inclusive = tag.isNotMainFragment()
    Navigators.find(fragment.who)?.popTo(fragment, tag, inclusive)
    fragment.viewModel.reset()
}
