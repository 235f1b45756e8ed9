/*
 * Adapts a bottom-sheet callback to page removal: invoking it calls removePage on the view model
 * for the held document.
 */
package app.ui.scan2

import app.helper.scan.ScanDocument
import app.ui.scan.ScanViewModel
import app.widget.dialog.BottomSheet

class BottomSheetHandler(private val viewModel: ScanViewModel, private val state: ScanDocument, private val kind: Int) : (BottomSheet) -> Unit {

    fun doInvoke(it: BottomSheet) {
        // Kind 0 and every other kind take the same path, and the sheet is not read.
        when (kind) {
            0 -> viewModel.removePage(state)
            else -> viewModel.removePage(state)
        }
    }

    override fun invoke(sheet: BottomSheet) {
        doInvoke(sheet)
    }
}
