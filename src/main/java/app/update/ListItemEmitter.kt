package app.update

import app.core.Result
import app.helper.scan.ScanDocument
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits one [OcrPageRequest] per page of [pages], with its index and the total count.
 */
internal class ListItemEmitter(
    private val docId: String?,
    private val pages: List<ScanDocument>,
) : suspend (FlowCollector<Result<OcrPageRequest>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<OcrPageRequest>>) = collector.emitPages()

    private suspend fun FlowCollector<Result<OcrPageRequest>>.emitPages() {
        val total = pages.size
        // An empty list emits nothing, unlike PageListEmitter, which emits a failure.
        pages.forEachIndexed { index, page ->
            emit(Result.success(OcrPageRequest(page, docId, index, total)))
        }
    }
}
