/*
 * Collects the all-pages recognition flow. It keeps the latest emission in result, sets found once
 * any successful item reports text, and forwards each successful item's done/total progress to the
 * flag.
 */
package app.scan.ui.doc

import base.OcrProgress
import common.Resource
import kotlinx.coroutines.flow.FlowCollector
import ocr.OcrResult

class OcrProgressCollector(
    private val flag: OcrProgress
) : FlowCollector<Resource<OcrResult>> {
    /**
     * Starts as loading, so a flow that emits nothing leaves a non-success result.
     */
    var result: Resource<*> = Resource.loading
    var found = false

    override suspend fun emit(value: Resource<OcrResult>) {
        result = value
        if (value.isSuccess()) {
            val item = value.data as OcrResult
            val done = item.done
            val total = item.total
            if (item.hasText) {
                found = true
            }
            // Example: done 3 of total 4 gives 0.75 and "3/4"; a total of 0 gives a float Infinity
            // or NaN rather than an exception.
            flag.update(done.toFloat() / total, "$done/$total")
        }
    }
}
