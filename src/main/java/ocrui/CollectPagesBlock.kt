package ocrui

import app.helper.scan.ScanDocument
import app.ui.scan.ocr.OcrResultViewModel
import callbacks.PageRecognizeCoroutine
import callbacks.loadDocPageCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * The body of OcrResultViewModel.collectPages (its compiled frame is callbacks/ItemLaunchCoroutine):
 * each page adds two jobs to [items] in page order, its recognition and the save of its text on
 * its stored page.
 */
class CollectPagesBlock(
    private val viewModel: OcrResultViewModel,
    private val items: ArrayList<Deferred<Any>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (page in viewModel.pages as List<ScanDocument>) {
            items.add(scope.async { PageRecognizeCoroutine(page).invoke(this) })
            items.add(scope.async { loadDocPageCoroutine(viewModel, page) })
        }
    }
}
