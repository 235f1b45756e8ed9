package app.convert3

import android.os.Looper
import app.cache.AuthCache
import app.core.Result

suspend fun clearToken() {
    val state = UserSession.loginState
    val value = Result.EMPTY
    // Only the main thread sets the state directly; other threads post it.
    if (Looper.getMainLooper().thread == Thread.currentThread()) {
        state.setValue(Result(value))
    } else {
        state.postValue(Result(value))
    }
    AuthCache.store.apply {
        // Token reverts to the stored anonymous one, else empty.
        encode("token", decodeString("anonymousToken") ?: "")
        encode("wxKey", "")
        encode("activeUser", null as String?)
    }
    UserSession.startAnonymousLogin()
}
