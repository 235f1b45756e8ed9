package app.update

import app.common.LoadResult
import app.helper.scan.ScanDocument
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits one [OcrPageRequest] per page of [pages], with its index and the total count.
 */
internal class ListItemEmitter(
    private val docId: String,
    private val pages: List<ScanDocument>,
) {
    suspend operator fun FlowCollector<LoadResult<OcrPageRequest>>.invoke() {
        val total = pages.size
        // An empty list emits nothing, unlike PageListEmitter, which emits a failure.
        pages.forEachIndexed { index, page ->
            emit(LoadResult.success(OcrPageRequest(page, docId, index, total)))
        }
    }
}
