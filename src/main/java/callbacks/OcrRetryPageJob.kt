package callbacks

import androidx.core.util.TypedValueCompat
import app.ui.scan.ocr.OcrResultFragment
import com.norvetor.scanner.R
import display.AppDisplay
import app.update.RecognizeController
import app.helper.scan.ScanDocument
import settings.getDefaultOcrLang
import style.ToastLayout
import toast.ToastStyle
import util.Toaster

/**
 * OcrResultFragment 重试单页逻辑。
 */
class OcrRetryPageJob(
    private val fragment: OcrResultFragment,
    private val page: ScanDocument,
) {
    suspend fun run() {
        val activity = fragment.requireActivity()
        // Falls back to the default language when the page has no OCR result yet.
        val language = page.scanState.ocr?.lang ?: getDefaultOcrLang()
        val result = RecognizeController.recognizePage(activity, page, language, false)
        // The count is reset and the toast is shown only after recognition succeeds.
        if (result.isSuccess) {
            fragment.viewModel.resetCount()
            val message = kotlin.jvm.internal.m_2.s(R.string.ocr_retry_complete)
            Toaster.setStyle(ToastStyle(Toaster.current, ToastLayout(false, 2)))
            Toaster.setYOffset(TypedValueCompat.dpToPx(130f, AppDisplay.instance.metrics()).toInt())
            Toaster.show(message)
        }
    }
}
