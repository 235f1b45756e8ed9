/*
 * Holds the shared Compose state of one counting screen: its pages, a pager, the pages the user
 * selected and the remark text. handleAction turns action codes into either a recount flag for the
 * UI to observe or a confirmation sheet built on the attached fragment. applyRemark copies the
 * current selection and remark into one page's count.
 */
package app.ui3

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import app.compose.PagerState
import app.compose2.ActionHandler
import app.dialog.BottomSheetAlertDialog
import app.helper.scan.ImagePage
import app.ui.BaseComposeFragment
import app.ui.scan.ScanViewModel
import com.norvetor.scanner.R

class CountComposeState(pageCount: Int, val pageId: Long, val viewModel: ScanViewModel) {
    /**
     * Must be set before action 150 can show its sheet. While it is null, that action does
     * nothing.
     */
    val fragmentState = mutableStateOf<BaseComposeFragment?>(null)
    val pages = mutableStateListOf<ImagePage>()
    val pagerState = PagerState(pageCount, AndroidViewFactory(this, 1), 2)
    val selectedPages = mutableStateListOf<ImagePage>()
    val remarkHint = mutableStateOf("")
    val remarkInput = mutableStateOf("")
    val recountRequested = mutableStateOf(false)

    val pageList: List<ImagePage>
        get() = pages.toList()

    /**
     * Code 140 only raises recountRequested, and code 150 builds the bottom sheet. Every other
     * code is ignored.
     */
    fun handleAction(action: Int) {
        if (action == 140) {
            recountRequested.value = true
            return
        }
        if (action != 150) return
        val fragment = fragmentState.value ?: return
        val context = fragment.requireContext()
        val dialog = BottomSheetAlertDialog(context)
        dialog.setTitle(kotlin.jvm.internal.m_2.s(R.string.alert_hint))
        dialog.setOkButtonText(kotlin.jvm.internal.m_2.s(R.string.alert_recount))
        dialog.setMessage(null, ActionHandler(17, this, fragment))
        dialog.show()
    }

    /**
     * Returns silently for an out-of-range index or a page without a count. It stores a copy of
     * selectedPages, so later selection changes do not reach the page.
     */
    fun applyRemark(index: Int) {
        val page = pageList.getOrNull(index) ?: return
        val count = page.scanState?.count ?: return
        count.selected = selectedPages.toList()
        count.remark = remarkInput.value
    }
}
