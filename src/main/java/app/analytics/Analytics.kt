package app.analytics

import l1.AppContext
import com.umeng.analytics.MobclickAgent

/** The app's analytics events, reported through the analytics SDK. */
object Analytics {
    /** A user has signed in (SMS code or WeChat). */
    fun onSignedIn() {
        MobclickAgent.onEvent(AppContext.get(), "xd_sign_in")
    }
}
