package callbacks

import androidx.lifecycle.lifecycleScope
import app.ui.scan.ocr.OcrResultFragment
import app.widget.dialog.BottomSheet
import kotlinx.coroutines.launch

/**
 * The "recognize again" confirmation (kind 4): closes the sheet and recognises the page shown
 * again (OcrRetryPageJob).
 */
class ToolRetryAction(private val kind: Int, private val fragment: OcrResultFragment) : (BottomSheet) -> Unit {
    override fun invoke(sheet: BottomSheet) {
        sheet.dismiss()
        val viewModel = fragment.viewModel
        val page = viewModel.pages.getOrNull(viewModel.selectedCount.value ?: 0) ?: return
        fragment.lifecycleScope.launch { OcrRetryPageJob(fragment, page).run() }
    }
}
