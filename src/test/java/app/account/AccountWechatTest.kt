package app.account

import android.os.Looper
import app.backend.StubServer
import app.cache.AuthCache
import app.convert3.AnonymousTokenSaver
import app.convert3.ApiRepository
import app.convert3.UserSession
import app.sdk.SdkRegistry
import app.ui.mine.MineViewModel
import app.wechat.WechatShare
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * WeChat sign-in through MineViewModel and the WeChat SDK entry of SdkRegistry: while the entry
 * is not started the no-op SDK answers, and once it is, the SDK finds no WeChat app on this
 * device; either way the sign-in fails and the guest session stays.
 */
@RunWith(RobolectricTestRunner::class)
class AccountWechatTest {
    @Test
    fun wechatSignInWithoutWeChatInstalledFailsAndKeepsTheGuestSession() = runBlocking {
        StubServer.start()
        AnonymousTokenSaver(ApiRepository().anonymousLogin().getOrNull()!!)()
        val guestToken = AuthCache.getToken()
        val viewModel = MineViewModel()

        // The first lookup starts the entry in the background and answers with the no-op SDK.
        assertFalse(viewModel.login(1).isSuccess)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(SdkRegistry.getEntry(1) is WechatShare)

        assertFalse(viewModel.login(1).isSuccess)
        assertEquals(guestToken, AuthCache.getToken())
        assertFalse(UserSession.isLoggedIn())
    }
}
