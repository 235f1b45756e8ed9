package app.account

import android.os.Looper
import app.backend.StubServer
import app.cache.AuthCache
import app.convert3.AnonymousTokenSaver
import app.convert3.ApiRepository
import app.convert3.UserSession
import app.ui.mine.MineViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Phone sign-in and account deletion through MineViewModel against the stub backend: a code is
 * only checked for the phone that asked for it, deleting the account brings a guest session back,
 * and the same phone then signs in as a new account.
 */
@RunWith(RobolectricTestRunner::class)
class AccountDeleteTest {
    private suspend fun signIn(viewModel: MineViewModel, phone: String): String {
        assertTrue(viewModel.requestSmsCode(phone))
        assertTrue(viewModel.verifyCode(phone, StubServer.sentCode(phone)!!).isSuccess)
        return UserSession.userLiveData.value!!.getOrNull()!!.raw.id
    }

    @Test
    fun deletingTheAccountReturnsToAGuestAndThePhoneSignsUpAnew() = runBlocking {
        StubServer.start()
        AnonymousTokenSaver(ApiRepository().anonymousLogin().getOrNull()!!)()
        val viewModel = MineViewModel()

        assertTrue(viewModel.requestSmsCode("13700000000"))
        // The code is checked only for the phone that asked for it.
        assertFalse(viewModel.verifyCode("13700000001", StubServer.sentCode("13700000000")!!).isSuccess)
        assertFalse(UserSession.isLoggedIn())

        val first = signIn(viewModel, "13700000000")
        assertTrue(UserSession.isLoggedIn())

        assertTrue(viewModel.loadUserInfo().isSuccess)
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (UserSession.userLiveData.value?.getOrNull()?.loginType == 5) return@repeat
            Thread.sleep(20)
        }
        assertEquals(5, UserSession.userLiveData.value!!.getOrNull()!!.loginType)
        assertFalse(UserSession.isLoggedIn())

        assertNotEquals(first, signIn(viewModel, "13700000000"))
    }

    @Test
    fun aGuestLoginThroughFetchVersionInfoKeepsItsTokenAsTheGuestToken() = runBlocking {
        StubServer.start()
        assertTrue(ApiRepository().fetchVersionInfo().isSuccess)
        assertEquals(AuthCache.getToken(), AuthCache.store.i("anonymousToken"))
    }
}
