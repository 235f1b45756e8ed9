package app.update

import app.ads.AdEvent
import app.ads.SplashClickEvent
import app.ads.SplashShowEvent
import app.analytics.Analytics
import app.analytics.AnalyticsEvent

/**
 * Reports ad events to [Analytics] under an event category; [listener] selects
 * which kind of input the instance handles.
 */
class EventReporter(
    /** Event category passed to [Analytics.track]; also the prefix for plain lines. */
    private val category: String,
    private val listener: Int
) : (Any?)->Any {

    fun trackEvent(event: AnalyticsEvent) {
        val name = if (listener == 3) "imp" else "click"
        Analytics.track(category, name, event)
    }

    fun handleEvent(event: AdEvent) {
        when (event) {
            is SplashShowEvent -> {
                val evt = AnalyticsEvent(event.sdkName, event.ecpm, event.type)
                Analytics.track(category, "imp", evt)
            }

            is SplashClickEvent -> {
                val evt = AnalyticsEvent(event.sdkName, event.ecpm, event.type)
                Analytics.track(category, "click", evt)
            }
        }
    }

    override fun invoke(p1: Any?): Any {
        when (listener) {
            3, 4  -> {
                val evt = p1 as AnalyticsEvent
                trackEvent(evt)
            }
            0, 1, 2, 5, 6, 7 -> {
                val evt = p1 as AdEvent
                handleEvent(evt)
            }
            else -> return category + p1 as String
        }
        return  Unit
    }
}
