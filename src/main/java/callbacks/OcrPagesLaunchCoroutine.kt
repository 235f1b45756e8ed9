package callbacks

import app.ui.scan.ocr.OcrResultViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import app.helper.scan.ScanDocument

// Clears every page's previous result, recognizes all pages in parallel and waits for them.
class OcrPagesLaunchCoroutine(
    val viewModel: OcrResultViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val jobs = (viewModel.pages as Iterable<ScanDocument>).map { page ->
            page.recognition.result = null
            // Each page's old result is cleared before its own recognition is launched.
            scope.launch(block = PageRecognizeCoroutine(page))
        }
        // Returns only after every launched page finishes; with no pages it returns at once.
        jobs.joinAll()
    }
}
