package app.analytics

import app.ads.AdEvent
import l1.AppContext
import com.umeng.analytics.MobclickAgent

/** The app's analytics events, reported through the analytics SDK. */
object Analytics {
    /** A user has signed in (SMS code or WeChat). */
    fun onSignedIn() {
        MobclickAgent.onEvent(AppContext.get(), "xd_sign_in")
    }

    /** A plain event of the app, by its id. */
    fun onEvent(eventId: String) {
        MobclickAgent.onEvent(AppContext.get(), eventId)
    }

    /** An ad of [slot] was shown ("imp") or clicked ("click"). */
    fun track(slot: String, action: String, event: AnalyticsEvent) {
        MobclickAgent.onEventObject(AppContext.get(), "xd_ad_$action",
            mapOf("slot" to slot, "sdk" to event.sdkName, "ecpm" to event.ecpm, "type" to event.type))
    }

    /** [track] under the name the ad slots' lambdas call. */
    fun logEvent(slot: String, action: String, event: AnalyticsEvent) = track(slot, action, event)

    /** An ad of [slot] was shown ("imp") or clicked ("click"), as the ad views' events give it. */
    fun trackEvent(slot: String, action: String, event: AdEvent) {
        MobclickAgent.onEventObject(AppContext.get(), "xd_ad_$action", mapOf("slot" to slot, "event" to event.javaClass.simpleName))
    }
}
