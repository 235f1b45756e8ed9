package app.account

import app.finish
import app.idle
import app.launch
import app.mainScreen
import app.waitFor
import android.view.View
import android.widget.TextView
import appx.widget.ListTile
import androidx.fragment.app.FragmentActivity
import app.backend.StubServer
import app.cache.AuthCache
import app.convert3.UserSession
import app.ui.MainFragment
import app.ui.mine.AccountFragment
import app.ui.mine.MineFragment
import app.ui.mine.SignInFragment
import com.norvetor.scanner.R
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import l1.m_2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * From the running app (start, privacy agreed, main screen, Mine tab) against the stub backend:
 * the tab shows the guest session MineFragment starts, the name opens sign-in by SMS code (a
 * wrong code is refused), the account screen shows the user and signs out back to a guest.
 */
@RunWith(RobolectricTestRunner::class)
class MineTabTest {
    private var controller: ActivityController<FragmentActivity>? = null

    @Before
    fun firstRun() = app.firstRun()

    @After
    fun close() = finish(controller)

    private fun startApp(): FragmentActivity {
        controller = launch()
        return controller!!.get().also { it.mainScreen() }
    }

    private fun mineTab(activity: FragmentActivity): MineFragment {
        val main = activity.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name) as MainFragment
        main.requireView().findViewById<View>(R.id.tabMine).performClick()
        idle()
        val mine = main.tabFragments[3] as MineFragment
        assertFalse(mine.isHidden)
        return mine
    }

    private inline fun <reified T> shown(activity: FragmentActivity): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()

    @Test
    fun aNameIsShownWholeForAUserWithoutAPhone() {
        // The server's user record for a sign-in with no phone: a name and no mobile.
        @Suppress("UNCHECKED_CAST")
        val raw = Json.decodeFromString(app.data.http.User.Companion.serializer() as KSerializer<app.data.http.User>, """{"id":"7","name":"WeChatUser"}""")
        assertEquals("WeChatUser", app.convert3.User(raw, 7).displayName)
    }

    @Test
    fun mineTabShowsTheGuestSession() {
        val activity = startApp()
        val mine = mineTab(activity)

        waitFor("a guest session") { UserSession.userLiveData.value?.getOrNull() != null }
        idle()
        assertFalse(UserSession.isLoggedIn())
        assertEquals(AuthCache.getToken(), AuthCache.store.i("anonymousToken"))
        // A guest is shown as signed out; its OCR quota is loaded with it.
        assertEquals(m_2.s(R.string.signInHint), mine.binding.textName.text.toString())
        assertEquals(m_2.s(R.string.idHint), mine.binding.textId.text.toString())
        assertNotNull(UserSession.limitLiveData.value)

        // A paid period of 30 days reads as VIP until its last day, not as lifetime VIP (reloaded
        // as the app's status polling does after a purchase).
        StubServer.setPaid(AuthCache.getToken(), true)
        val until = java.text.SimpleDateFormat("yyyy-MM-dd").format(java.util.Date(System.currentTimeMillis() + 30 * 86_400_000L))
        waitFor("the Mine tab shows the VIP's date") {
            kotlinx.coroutines.runBlocking { UserSession.loadActiveUser() }
            mine.binding.textMemberDesc.text.toString() == "VIP until $until"
        }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun nameTapSignsInBySmsCodeAndAccountSignsOut() {
        val activity = startApp()
        val mine = mineTab(activity)
        waitFor("a guest session") { UserSession.userLiveData.value?.getOrNull() != null }

        mine.binding.textName.performClick()
        idle()
        val signIn = shown<SignInFragment>(activity)
        assertNotNull("the name opens sign-in", signIn)
        // Each control says what it does, and the WeChat icon sits below the Sign in button.
        signIn!!.binding.run {
            assertEquals(listOf("Phone number", "Verification code", "Get code"), listOf(editPhone.hint, editCode.hint, textSendCode.text).map { it.toString() })
            assertTrue(imageWechat.top >= btnSignIn.bottom)
        }
        val phone = "13600000000"
        signIn.binding.editPhone.setText(phone)
        signIn.binding.textSendCode.performClick()
        // The app's "code sent" toast comes before the countdown starts, so it can't land over the refusal's.
        waitFor("the countdown starts") { StubServer.sentCode(phone) != null && signIn.binding.textSendCode.text.toString() != "Get code" }
        signIn.binding.checkBoxAgree.isChecked = true

        // A wrong code is refused: sign-in stays open and the user stays a guest.
        signIn.binding.editCode.setText("000000".takeIf { it != StubServer.sentCode(phone) } ?: "111111")
        signIn.binding.btnSignIn.performClick()
        @Suppress("DEPRECATION")
        fun toast() = ShadowToast.getLatestToast()?.let { it.view?.findViewById<TextView>(android.R.id.message)?.text?.toString() ?: ShadowToast.getTextOfLatestToast() }
        waitFor("the refusal shows") { toast() == "Sign in failed" }
        assertFalse(UserSession.isLoggedIn())
        assertTrue(signIn.isAdded)

        signIn.binding.editCode.setText(StubServer.sentCode(phone))
        signIn.binding.btnSignIn.performClick()
        waitFor("signed in") { UserSession.isLoggedIn() && !signIn.isAdded }
        waitFor("the Mine tab shows the user") { mine.binding.textId.text.toString() == "ID: ${UserSession.userLiveData.value?.getOrNull()?.raw?.id}" }
        val user = UserSession.userLiveData.value!!.getOrNull()!!
        // The name the server sends is the phone, shown masked.
        assertEquals("136****0000", mine.binding.textName.text.toString())
        mine.binding.textId.performClick()
        assertEquals("Copied User ID", toast())

        mine.binding.itemAccount.performClick()
        idle()
        val account = shown<AccountFragment>(activity)
        assertNotNull("the account tile opens the account screen", account)
        // Each row shows its title and the user's value beside it.
        val tiles = listOf(R.id.tileUsername, R.id.tileUserId, R.id.tileAccountStatus).map { account!!.requireView().findViewById<ListTile>(it) }
        assertEquals(listOf("Name", "User ID", "Membership"), tiles.map { it.title.text.toString() })
        assertEquals(listOf("136****0000", user.raw.id, "Regular"), tiles.map { (it.rightView as TextView).text.toString() })
        // The titles stay whole beside a long value.
        for (tile in tiles) assertTrue(tile.title.text.toString(), tile.title.width >= tile.title.paint.measureText(tile.title.text.toString()))
        account!!.requireView().findViewById<View>(R.id.btnSignOut).performClick()
        waitFor("signed out to a guest") { !UserSession.isLoggedIn() && !account.isAdded }
        waitFor("a guest session again") { UserSession.userLiveData.value?.getOrNull()?.raw?.id.let { it != null && it != user.raw.id } }
    }
}
