/*
 * Routes each flow value either into ad analytics logging or into a shared reference cell,
 * depending on eventKind.
 */
package app.export

import app.ads.AdEvent
import app.ads.SplashClickEvent
import app.ads.SplashFailEvent
import app.ads.SplashShowEvent
import analytics.Analytics
import analytics.AnalyticsEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class ImpressionClickCollector(private val eventKind: Int, private val holder2: Ref.ObjectRef<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Kind 0 logs show events as imp and clicks as click, passing holder2's current value as
        // the first argument; fail events are ignored.
        if (eventKind == 0) {
            val state = value as AdEvent?
            if (state is SplashShowEvent) {
                Analytics.logAdManager(holder2.element as String?, "imp", AnalyticsEvent(state.adId, state.adSource, state.adFormat))
            } else if (state is SplashClickEvent) {
                Analytics.logAdManager(holder2.element as String?, "click", AnalyticsEvent(state.adId, state.adSource, state.adFormat))
            } else if (state is SplashFailEvent) {
            }
        } else if (eventKind == 1) {
            holder2.element = value
        } else {
            holder2.element = value
        }
    }
}
