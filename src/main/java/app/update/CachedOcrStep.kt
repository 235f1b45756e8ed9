package app.update

import app.core.InterceptorChain
import app.core.Result
import app.core.SuspendStep

/**
 * The OCR chain's first step: with cachePreferred, a page that already holds a recognition is
 * handed on as it is (its words with their edits), and the quota and recognition steps are skipped.
 */
internal object CachedOcrStep : SuspendStep {
    override suspend fun run(chain: InterceptorChain): Any? {
        val input = chain.data as OcrParams
        val man = input.data
        if (input.cachePreferred && man != null && man.page.scanState.ocr != null) return Result<Any?>(man)
        return chain.proceed(chain.data)
    }
}
