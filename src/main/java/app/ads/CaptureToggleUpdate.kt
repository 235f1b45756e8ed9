package app.ads

import app.core.InterceptorChain
import app.core.Result
import app.update.OcrPageRequest
import app.update.OcrParams
import kotlinx.coroutines.flow.FlowCollector

/**
 * The OCR chain's collector: each page the source emits runs through the interceptor chain (quota,
 * then recognition) with the page as the params' data, and the chain's result goes downstream. A
 * failed item goes downstream as it is.
 */
class CaptureToggleUpdate(
    private val downstream: FlowCollector<Any?>,
    private val params: OcrParams,
    private val chain: InterceptorChain,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val item = value as Result<*>
        val page = item.getOrNull() as OcrPageRequest?
        if (page == null) {
            downstream.emit(item)
            return
        }
        val pageParams = OcrParams(params.activity, page, params.ocrLang, params.autoParagraph, params.cachePreferred, params.simpleProgress)
        downstream.emit(chain.proceed(pageParams))
    }
}
