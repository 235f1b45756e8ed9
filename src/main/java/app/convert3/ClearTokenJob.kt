/*
 * Clears the login state to Result.EMPTY, resets cached auth entries, then starts an anonymous
 * login.
 */
package app.convert3

import android.os.Looper
import app.cache.AuthCache
import app.core.Result

suspend fun clearToken() {
    val state = UserSession.loginState
    val value = Result.EMPTY
    // setValue must run on the main thread, so other threads use postValue, which applies the
    // value later.
    if (Looper.getMainLooper().thread == Thread.currentThread()) {
        state.setValue(value)
    } else {
        state.postValue(value)
    }
    AuthCache.store.apply {
        p("token", i("anonymousToken") ?: "")
        p("wxKey", "")
        p("activeUser", null)
    }
    UserSession.startAnonymousLogin()
}
