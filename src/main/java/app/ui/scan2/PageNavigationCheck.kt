/*
 * Tells whether the pager can move. Kinds 0, 2 and 4 check for a next page, and any other kind
 * checks for a previous one. For example, with 3 pages at index 2, the test 2 < 2 is false, so
 * forward is blocked. With 0 pages both checks are false.
 */
package app.ui.scan2

import app.crop.PagerController

class PageNavigationCheck(val controller: PagerController, val kind: Int) : (() -> Boolean) {

    override fun invoke(): Boolean = when (this.kind) {
        0 -> this.controller.pagerState.currentPage < this.controller.pagerState.pageCount - 1
        1 -> this.controller.pagerState.currentPage > 0
        2 -> this.controller.pagerState.currentPage < this.controller.pagerState.pageCount - 1
        3 -> this.controller.pagerState.currentPage > 0
        4 -> this.controller.pagerState.currentPage < this.controller.pagerState.pageCount - 1
        else -> this.controller.pagerState.currentPage > 0
    }
}
