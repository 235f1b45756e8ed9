/*
 * Reruns OCR on one page through recognizeFirstImage, using its stored OCR language or the default
 * setting when it has none. A successful run resets the view model count and shows the completion
 * toast 130 dp up; a failed one shows nothing.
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
 * OcrResultFragment 重试单页逻辑。
 */
class OcrRetryPageJob(
    private val fragment: OcrResultFragment,
    private val page: ScanDocument,
) {
    suspend fun run() {
        val activity = fragment.requireActivity()
        // The stored language is reused as it is, unlike the language-picking job, which changes
        // it.
        val language = page.scanState.ocr?.lang ?: UserSettings.defaultOcrLang
        val result = RecognizeController.recognizeFirstImage(activity, page, language, false)
        if (result.isSuccess) {
            fragment.viewModel.resetCount()
            val message = l1.m_2.s(R.string.ocr_retry_complete)
            ToastHelper.setStyle(DelegatingPopupConfig(ToastHelper.currentStyle, VisibilityOrToastLambda(false, 2)))
            ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics()).toInt())
            ToastHelper.show(message)
        }
    }
}
