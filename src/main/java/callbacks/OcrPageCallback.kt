/*
 * Acts as one callback for an OCR page state, with kind choosing the behaviour: kind 0 tests a
 * filter option, returning true only for mode 1 on a selectable state, and any other kind deletes
 * the pager's current page.
 */
package callbacks

import app.widget.dialog.BottomSheet
import app.crop.model.FilterOptionNone

/**
 * 单页状态回调。
 */
class OcrPageCallback(
    private val target: OcrPageState,
    private val kind: Int,
) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        if (kind != 0) {
            // The cast throws for anything but a BottomSheet; with no current page, nothing is
            // removed.
            value as BottomSheet
            val page = target.getCurrentPage()
            if (page != null) {
                target.pages.remove(page)
                target.viewModel!!.removePage(page)
            }
            return Unit
        }
        val filter = value as FilterOptionNone
        return filter.mode == 1 && target.selectable
    }
}
