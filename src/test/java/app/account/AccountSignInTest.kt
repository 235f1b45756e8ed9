package app.account

import android.os.Looper
import app.backend.StubServer
import app.cache.AuthCache
import app.convert3.AnonymousTokenSaver
import app.convert3.ApiRepository
import app.convert3.UserSession
import app.data.http.HttpCacheProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The session against the stub backend, through ApiRepository and UserSession: an anonymous session,
 * SMS sign-in (a wrong code refused, the code the server sent accepted), the user and OCR quota
 * loaded, and logout bringing an anonymous session back.
 */
@RunWith(RobolectricTestRunner::class)
class AccountSignInTest {
    @Before
    fun startServer() {
        StubServer.start()
    }

    @Test
    fun smsSignInRefusesAWrongCodeAndLogoutReturnsToAnAnonymousSession() = runBlocking {
        assertEquals(StubServer.start(), HttpCacheProvider.DEFAULT.config.baseUrl)
        val api = ApiRepository()

        AnonymousTokenSaver(api.anonymousLogin().getOrNull()!!)()
        assertEquals(5, UserSession.userLiveData.value!!.getOrNull()!!.loginType)
        assertFalse(UserSession.isLoggedIn())
        val guestToken = AuthCache.getToken()

        val phone = "13800000000"
        assertTrue(api.fetchDetail(phone).isSuccess)
        val sent = StubServer.sentCode(phone)!!
        val wrong = api.loginWithCode(phone, if (sent == "111111") "222222" else "111111")
        assertEquals(20001, wrong.exceptionOrNull()!!.code)
        assertFalse(UserSession.isLoggedIn())

        assertTrue(api.loginWithCode(phone, sent).isSuccess)
        assertTrue(UserSession.isLoggedIn())
        val user = UserSession.userLiveData.value!!.getOrNull()!!
        assertEquals("138****0000", user.raw.mobile)
        assertEquals(2, user.loginType)
        assertFalse(user.raw.vip.status)
        assertEquals(StubServer.OCR_LIMIT, UserSession.limitLiveData.value!!.limit)

        api.clearCache()
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (UserSession.userLiveData.value?.getOrNull()?.loginType == 5) return@repeat
            Thread.sleep(20)
        }
        assertEquals(5, UserSession.userLiveData.value!!.getOrNull()!!.loginType)
        assertFalse(UserSession.isLoggedIn())
        assertNotEquals(guestToken, "")
    }
}
