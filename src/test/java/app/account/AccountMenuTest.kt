/*
 * Drives the running app against the stub backend through shared helpers. startApp launches the
 * app, reaches the main screen, waits for a user in the session and calls closeStartVip; mineTab
 * opens the fourth tab; shown finds the screen a tap pushed. The controller field holds the
 * activity in use so that close can finish it. StubServer.release is reset before and after each
 * test, so only the update test offers a newer release. Each test taps rows and asserts on stored
 * state, started intents, toasts or dialogs.
 */
package app.account

import app.finish
import app.idle
import app.launch
import app.mainScreen
import app.waitFor
import app.closeStartVip
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.backend.StubServer
import app.cache.AuthCache
import app.cache.DefaultStore
import app.cache.UserSettings
import app.convert3.UserSession
import app.core.Result
import app.export.activityDialogs
import app.ui.MainFragment
import app.ui.mine.MineFragment
import app.ui.mine.MineViewModel
import app.ui.mine.SignInFragment
import app.ui.setting.AboutFragment
import app.ui.setting.HelpFragment
import app.ui.setting.HelpServiceTelFragment
import app.ui.setting.SettingsFragment
import app.widget.dialog.Dialog
import com.norvetor.scanner.R
import kotlinx.coroutines.launch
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * From the running app against the stub backend: the signed-in session comes back at the next
 * start; WeChat sign-in without WeChat installed fails; the Mine tab's help (phone support), about (update check by hand) and the settings'
 * default folder name.
 */
@RunWith(RobolectricTestRunner::class)
class AccountMenuTest {
    private var controller: ActivityController<FragmentActivity>? = null

    @Before
    fun firstRun() {
        app.firstRun()
        // User settings are cleared too, so the folder-name test starts with no stored name.
        UserSettings.settings.clearAll()
        StubServer.release = null
    }

    @After
    fun close() {
        // Dialogs still showing are dismissed before the activity is finished, so none outlives
        // the test that opened it.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }
        StubServer.release = null
        finish(controller)
        controller = null
    }

    /**
     * Only the activity's top-level fragments are searched. lastOrNull takes the last one of the
     * type added, so a screen pushed over another of its kind wins; null means none is shown.
     */
    private inline fun <reified T> shown(activity: FragmentActivity): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()

    /** Starts the app, agrees to the privacy dialog once, waits for a session and closes the start-up VIP page. */
    private fun startApp(): FragmentActivity {
        // Agrees only when no answer is stored. After the first start in a test the answer is
        // kept, so a restart finds no privacy dialog and must not try to agree.
        controller = launch(agree = !DefaultStore.store.getBoolean("agreePrivacy", false))
        val activity = controller!!.get()
        activity.mainScreen()
        // The condition stays null until the session holds a user, whether guest or signed in.
        waitFor("a session") { UserSession.userLiveData.value?.getOrNull() }
        activity.closeStartVip()
        return activity
    }

    private fun mineTab(activity: FragmentActivity): MineFragment {
        val main = activity.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name) as MainFragment
        main.requireView().findViewById<View>(R.id.tabMine).performClick()
        idle()
        return main.tabFragments[3] as MineFragment
    }

    @Test
    fun aSignedInSessionIsRestoredAtTheNextStart() {
        var activity = startApp()
        val viewModel = ViewModelProvider(activity)[MineViewModel::class.java]
        val phone = "13700000000"
        var signedIn = false
        // The sign-in is suspend code, so it runs on the activity's scope while waitFor gives it
        // time. signedIn turns true only after the code the server sent for this phone is
        // verified.
        activity.lifecycleScope.launch {
            viewModel.requestSmsCode(phone)
            signedIn = viewModel.verifyCode(phone, StubServer.sentCode(phone)!!).isSuccess
        }
        waitFor("signed in") { signedIn && UserSession.isLoggedIn() }
        val id = UserSession.userLiveData.value!!.getOrNull()!!.raw.id
        val token = AuthCache.getToken()

        // A new start holds no user until the session is read back from the cached token.
        controller!!.pause().stop().destroy()
        // The in-memory user is reset to Result.EMPTY, with an unchecked cast because EMPTY isn't
        // typed for User. The user found after the restart can then only come from what was
        // cached, not from the earlier session.
        UserSession.userLiveData.value = @Suppress("UNCHECKED_CAST") (Result.EMPTY as Result<app.convert3.User>)
        activity = startApp()
        val mine = mineTab(activity)
        // The same id and an unchanged token show that the earlier account was restored, not
        // signed in afresh.
        assertEquals(id, UserSession.userLiveData.value!!.getOrNull()!!.raw.id)
        assertEquals(token, AuthCache.getToken())
        assertTrue(UserSession.isLoggedIn())
        // The tab fills its id text later, so this waits for the ID: form carrying the same id.
        waitFor("the Mine tab shows the user") { mine.binding.textId.text.toString() == "ID: $id" }
    }

    @Test
    fun helpOpensPhoneSupportWhichDials() {
        val activity = startApp()
        mineTab(activity).binding.itemHelp.performClick()
        idle()
        shown<HelpFragment>(activity)!!.binding.itemServiceTel.performClick()
        idle()
        val tel = shown<HelpServiceTelFragment>(activity)
        assertNotNull("help opens phone support", tel)
        tel!!.binding.textTel.performClick()
        idle()
        // The shadow application records started intents instead of running them. The dial request
        // is read back here and checked for the dial action and a tel URI.
        val dial = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel", dial.data!!.scheme)
    }

    /**
     * The update dialog is told apart by holding a textUpdate view. The last such showing dialog
     * is taken, or null when none shows.
     */
    private fun updateDialogShown() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.textUpdate) != null }

    @Test
    fun aboutChecksForAnUpdateByHand() {
        val activity = startApp()
        mineTab(activity).binding.itemAbout.performClick()
        idle()
        val about = shown<AboutFragment>(activity)!!

        // No newer release: the check says so.
        about.binding.tileDetail.performClick()
        // A toast's text is read from its message view when it has one, otherwise from the latest
        // toast's text, then compared with the no-update string.
        waitFor("the no-update toast") {
            shadowOf(RuntimeEnvironment.getApplication()).shownToasts.any {
                (it.view?.findViewById<TextView>(android.R.id.message)?.text ?: ShadowToast.getTextOfLatestToast()).toString() == m_2.s(R.string.settings_no_app_update)
            }
        }
        assertEquals(null, updateDialogShown())

        // A newer ignorable release: the update dialog shows, with Ignore.
        StubServer.release = StubServer.Release("9.9.9", "2", "Clearer scans", ByteArray(10))
        about.binding.tileDetail.performClick()
        waitFor("the update dialog") { updateDialogShown() != null }
        val dialog = updateDialogShown()!!
        assertEquals("Clearer scans", dialog.findViewById<TextView>(R.id.textNote).text.toString())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.textIgnore).visibility)
    }

    @Test
    fun defaultFolderNameIsSetInSettingsAndAnInvalidNameIsRefused() {
        val activity = startApp()
        mineTab(activity).binding.itemSettings.performClick()
        idle()
        val settings = shown<SettingsFragment>(activity)!!

        // Opens the name dialog and waits until activityDialogs maps this activity to a showing
        // Dialog. It then types the name, taps the second button of the container and waits for
        // the dialog to close. This runs the same whether the name is taken or refused, so only
        // the stored setting tells the two apart.
        fun answer(name: String) {
            settings.binding.tileNewFolderName.performClick()
            waitFor("the name is asked for") { (activityDialogs[activity] as Dialog?)?.isShowing == true }
            val dialog = activityDialogs[activity] as Dialog
            dialog.window!!.decorView.findViewById<EditText>(R.id.editText).setText(name)
            dialog.buttonContainer.getChildAt(1).performClick()
            waitFor("the dialog closes") { !dialog.isShowing }
        }

        answer("Receipts")
        assertEquals("Receipts", UserSettings.defaultFolderName)
        assertEquals("Receipts", settings.extraSummary.text.toString())

        // A name a folder can't take leaves the setting as it was.
        answer("a/b")
        assertEquals("Receipts", UserSettings.defaultFolderName)
        assertEquals("Receipts", settings.extraSummary.text.toString())
    }

    @Test
    fun wechatSignInWithoutWeChatInstalledFailsAndTheGuestStays() {
        val activity = startApp()
        // The guest token is kept to show later that the failed sign-in left the session as it
        // was.
        val guestToken = AuthCache.getToken()
        mineTab(activity).binding.textName.performClick()
        idle()
        val signIn = shown<SignInFragment>(activity)!!
        signIn.binding.checkBoxAgree.isChecked = true
        // The expected toast is the two strings joined with nothing between them.
        val failed = m_2.s(R.string.signIn) + m_2.s(R.string.failed)
        // The WeChat SDK finds no WeChat app here: the sign-in fails, says so and stays open.
        signIn.binding.imageWechat.performClick()
        waitFor("the sign-in fails") {
            shadowOf(RuntimeEnvironment.getApplication()).shownToasts.any {
                (it.view?.findViewById<TextView>(android.R.id.message)?.text ?: ShadowToast.getTextOfLatestToast()).toString() == failed
            }
        }
        // The sign-in screen is still added, so the failure did not close it.
        assertTrue(signIn.isAdded)
        assertEquals(guestToken, AuthCache.getToken())
        assertFalse(UserSession.isLoggedIn())
    }
}
