package app.update

import app.ads.CaptureToggleUpdate
import app.core.InterceptorChain
import app.core.SuspendStep
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects a source flow and forwards values to a downstream collector through an
 * interceptor chain.
 */
class AdEventCollector(
    private val captureToggle: OcrParams,
    private val callback: ((Any?) -> Unit)?,
    private val sourceFlow: Flow<*>
) : suspend (FlowCollector<Any?>) -> Unit {

    /** Collect [sourceFlow], delegating each emitted value (plus the downstream collector) to an interceptor chain. */
    override suspend fun invoke(downstream: FlowCollector<Any?>) {
        val interceptors = ArrayList<SuspendStep>()
        interceptors.add(CachedOcrStep)
        interceptors.add(QuotaChecker())
        interceptors.add(ThumbnailGenerator.Instance)
        val initial = InterceptorChain(captureToggle, interceptors, 0, captureToggle, callback)
        val update = CaptureToggleUpdate(downstream, captureToggle, initial)
        sourceFlow.collect(update)
    }
}
