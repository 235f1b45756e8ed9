/*
 * Reruns OCR over a list of pages in one language, taken from the given page's OCR data or, when
 * it has none, from the default setting. On success it resets the view model count and shows a
 * completion toast; on failure nothing is shown.
 */
package callbacks

import androidx.core.util.TypedValueCompat
import app.ui.scan.ocr.OcrResultFragment
import com.norvetor.scanner.R
import app.system.DisplayInfoProvider
import app.update.RecognizeController
import app.helper.scan.ScanDocument
import app.cache.UserSettings
import app.compose.widget.VisibilityOrToastLambda
import app.ui.common.DelegatingPopupConfig
import app.ui.helper.ToastHelper

/**
 * OcrResultFragment 重试全部逻辑。
 */
class OcrRetryAllJob(
    private val fragment: OcrResultFragment,
    private val pages: List<ScanDocument>,
    private val page: ScanDocument,
) {
    suspend fun run() {
        val activity = fragment.requireActivity()
        val pages = pages
        val language = page.scanState.ocr?.lang ?: UserSettings.defaultOcrLang
        val result = RecognizeController.recognizeImages(activity, pages, language, false)
        if (result.isSuccess) {
            fragment.viewModel.resetCount()
            val message = l1.m_2.s(R.string.ocr_retry_complete)
            ToastHelper.setStyle(DelegatingPopupConfig(ToastHelper.currentStyle, VisibilityOrToastLambda(false, 2)))
            // dpToPx multiplies by the display density, so 130 dp becomes 390 px at density 3.0.
            ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics()).toInt())
            ToastHelper.show(message)
        }
    }
}
