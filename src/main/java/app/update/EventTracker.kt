/*
 * Collects ad events from a flow and turns splash impressions and clicks into analytics calls
 * tagged with this slot id. A skip event is not reported; it is written into a shared ref so the
 * code that started the collection can read it.
 */
package app.update

import app.ads.AdEvent
import app.ads.SplashClickEvent
import app.ads.SplashShowEvent
import app.ads.SplashSkipEvent
import app.analytics.Analytics
import app.analytics.AnalyticsEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class EventTracker(
    val slotId: String,
    val holder: Ref.ObjectRef<in SplashSkipEvent?>,
    val kind: Int
) : FlowCollector<AdEvent> {

    /**
     * Each emitted value is handled at once, so events are handled in the order the flow emits
     * them.
     */
    override suspend fun emit(value: AdEvent) {
        handleEvent(value)
    }

    // Reports impressions and clicks for the slot; a skip event is handed back through the holder.
    fun handleEvent(event: AdEvent) {
        when (event) {
            is SplashShowEvent -> {
                val payload = AnalyticsEvent(event.sdkName, event.ecpm, event.type)
                Analytics.track(slotId, "imp", payload)
            }
            is SplashClickEvent -> {
                val payload = AnalyticsEvent(event.sdkName, event.ecpm, event.type)
                Analytics.track(slotId, "click", payload)
            }
            is SplashSkipEvent -> {
                // A later skip event overwrites an earlier one in the holder.
                holder.element = event
            }
            else -> {}
        }
    }
}
