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
        // Every page is recognized in this one page's language, or in the default when it has no
        // OCR result.
        val language = page.scanState.ocr?.lang ?: getDefaultOcrLang()
        val result = RecognizeController.recognizeImages(activity, pages, language, false)
        // On failure nothing is reset and no toast is shown.
        if (result.isSuccess) {
            fragment.viewModel.resetCount()
            val message = kotlin.jvm.internal.m_2.s(R.string.ocr_retry_complete)
            Toaster.setStyle(ToastStyle(Toaster.current, ToastLayout(false, 2)))
            Toaster.setYOffset(TypedValueCompat.dpToPx(130f, AppDisplay.instance.metrics()).toInt())
            Toaster.show(message)
        }
    }
}
