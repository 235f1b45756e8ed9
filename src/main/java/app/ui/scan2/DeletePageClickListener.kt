package app.ui.scan2

import app.helper.scan.ScanDocument
import app.ui.scan.ScanViewModel
import app.widget.dialog.BottomSheet

/**
 * The delete-page sheet's confirm button (kind 0 from PageEditorState, 1 from ScanState): takes
 * [page] out of the scan's pages.
 */
class DeletePageClickListener(
    private val viewModel: ScanViewModel,
    private val page: ScanDocument,
    val kind: Int,
) : (BottomSheet) -> Unit {
    override fun invoke(sheet: BottomSheet) {
        viewModel.removePage(page)
    }
}
