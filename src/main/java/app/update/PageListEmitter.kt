package app.update

import app.convert3.FileRepository
import app.core.Failure
import app.core.Result
import app.helper.scan.ScanDocument
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext

/**
 * Emits one [OcrPageRequest] per eligible page (needs a local file whose page can be loaded),
 * or an error when the document has no pages.
 * The total counts all pages, including those without a local path.
 */
internal class PageListEmitter(
    private val docId: Long,
    private val langCode: String?,
) : suspend (FlowCollector<Result<OcrPageRequest>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<OcrPageRequest>>) = collector.emitPages()

    private suspend fun FlowCollector<Result<OcrPageRequest>>.emitPages() {
        val pages = FileRepository.fetchFileById(docId)
        // An empty page list yields a single failure and no requests.
        if (pages.isEmpty()) {
            emit(Result.failure(Failure(0, "page is null")))
            return
        }
        val total = pages.size
        pages.forEachIndexed { index, docPage ->
            coroutineContext.ensureActive()
            val path = docPage.localPath
            // Skipped pages still count in index and total. For example, with 3 pages and the
            // second one unsaved, indexes 0 and 2 are emitted, each with total 3.
            if (path.isEmpty()) return@forEachIndexed
            val page = ScanDocument.loadAsync(path) ?: return@forEachIndexed
            // A language already stored in the page's OCR state takes precedence over langCode.
            val guide = page.scanState.ocr?.lang ?: langCode
            emit(Result(OcrPageRequest(page, guide, index, total)))
        }
    }
}
