/*
 * A single callback class handles several page-count screen events and picks its behaviour from
 * the mode fixed at construction. Mode 1 reacts to bottom-menu item 150 by showing an alert that
 * is given a mode-0 instance, and mode 0 launches a recount for the pager's current page. Mode 2
 * replaces the state's page list with a loaded result, and any other mode treats the argument as a
 * page index to show and select.
 */
package app.doc.export

import androidx.lifecycle.lifecycleScope
import app.ui.doc.page.DocPageCountFragment
import app.widget.dialog.BottomSheet
import com.norvetor.scanner.R
import app.dialog.BottomSheetAlertDialog
import kotlinx.coroutines.launch
import app.compose2.BottomMenuId

class PageCountCallback(
    private val owner: DocPageCountFragment,
    private val mode: Int
) : kotlin.jvm.functions.Function1<Any?,kotlin.Unit> { override fun invoke(p1: Any?){
    when (mode) {
        0 -> {
            p1 as BottomSheet
            val fragment = owner
            val vm = fragment.state
            val currentIndex = vm.pagerState.currentPage
            // getOrNull turns an out-of-range pager index into a no-op instead of a crash.
            val doc = vm.pageList().getOrNull(currentIndex)
            if (doc != null) {
                fragment.lifecycleScope.launch {
                    RecountPageJob(fragment, doc)
                }
            }
        }
        1 -> {
            val item = p1 as BottomMenuId
            val fragment = owner
            // menu item 150 asks for a recount confirmation
            if (item.id == 150) {
                val alert = BottomSheetAlertDialog(fragment.requireContext())
                alert.setTitle(l1.m_2.s(R.string.alert_hint))
                alert.setOkButtonText(l1.m_2.s(R.string.alert_recount))
                alert.setMessage(null, PageCountCallback(fragment, 0))
                alert.show()
            }
        }
        2 -> {
            val result = p1 as Result<List<CaptureToggleUpdate>>
            val fragment = owner
            val vm = fragment.state
            val list = result.getOrNull()
            // A failed or null result leaves the list empty, because null becomes an empty list
            // before the clear-and-add.
            val pageList = list ?: emptyList<CaptureToggleUpdate>()
            vm.pages.clear()
            vm.pages.addAll(pageList)
        }
        else -> {
            val page = p1 as Int
            val fragment = owner
            val result = fragment.viewModel.pages.value
            val data = result?.getOrNull()
            // only react once the pages have been loaded
            if (!data.isNullOrEmpty()) {
                val vm = fragment.state
                // A scroll is launched only when the pager shows another page and a scope is
                // stored; the selection is reported in either case.
                if (vm.pagerState.currentPage != page) {
                    val scrollScope = vm.coroutineScope.value
                    if (scrollScope != null) {
                        scrollScope.launch {
                            scrollToPage(vm, page)
                        }
                    }
                }
                fragment.state.onPageSelected(page)
            }
        }
    }
}}
