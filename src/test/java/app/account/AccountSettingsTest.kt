/*
 * Covers the Mine tab's screens in the running app against the stub backend: settings kept across
 * a restart, the image filter list, row titles, the back arrow, the activation report, feedback,
 * about, the VIP page and purchase, account deletion and the VIP-or-reward gate. startApp launches
 * the app and waits for a session, mineTab opens the fourth tab, and shown finds the screen a tap
 * pushed. The controller field keeps the activity in use so that close can finish it. Restart
 * tests destroy that controller and call startApp again, which reads what the first run stored.
 */
package app.account

import app.finish
import app.idle
import app.launch
import app.mainScreen
import app.waitFor
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.backend.StubServer
import app.cache.AuthCache
import app.cache.DefaultStore
import app.cache.UserSettings
import app.convert3.UserSession
import app.core.Result
import app.ui.MainFragment
import app.ui.mine.AccountDeleteFragment
import app.ui.mine.AccountFragment
import app.ui.mine.JoinVipFragment
import app.ui.mine.JoinVipViewModel
import app.ui.mine.MineFragment
import app.ui.mine.MineViewModel
import app.ui.setting.AboutFragment
import app.ui.setting.FeedbackFragment
import app.ui.setting.HelpFragment
import app.ui.setting.SettingImageFilterFragment
import app.ui.setting.SettingsFragment
import settings.ImageFilterAdapter
import appx.widget.ListTile
import kotlinx.serialization.json.jsonPrimitive
import app.update.RewardGate
import com.norvetor.scanner.R
import java.time.Duration
import kotlinx.coroutines.launch
import l1.m_2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import com.umeng.analytics.MobclickAgent
import com.alipay.sdk.app.PayTask
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * From the running app (start, privacy agreed, main screen, Mine tab) against the stub backend:
 * the Mine tab's settings, feedback, about and delete-account screens, and the VIP-or-reward gate.
 */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsTest {
    /**
     * An empty rule creates no activity of its own; it lets the test find Compose nodes in what
     * the launched app shows, as on the VIP page.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private var controller: ActivityController<FragmentActivity>? = null

    @Before
    fun firstRun() {
        app.firstRun()
        UserSettings.settings.clearAll()
        // The stub server's feedback list is emptied so each test sees only its own submission.
        StubServer.feedback.clear()
    }

    @After
    fun close() {
        finish(controller)
        controller = null
    }

    private fun startApp(): FragmentActivity {
        // Agrees only when no answer is stored. A restart within a test keeps the answer, so it
        // expects no privacy dialog.
        controller = launch(agree = !DefaultStore.store.getBoolean("agreePrivacy", false))
        val activity = controller!!.get()
        activity.mainScreen()
        waitFor("a session") { UserSession.userLiveData.value?.getOrNull() }
        return activity
    }

    private fun mineTab(activity: FragmentActivity): MineFragment {
        val main = activity.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name) as MainFragment
        main.requireView().findViewById<View>(R.id.tabMine).performClick()
        idle()
        // Index 3 is the fourth tab, the one shown by the Mine button.
        return main.tabFragments[3] as MineFragment
    }

    /**
     * Searches only the activity's top-level fragments and takes the last one of the type, the
     * screen pushed most recently; returns null if there is none.
     */
    private inline fun <reified T> shown(activity: FragmentActivity): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()

    @Test
    fun settingsSwitchIsKeptAfterRestart() {
        var activity = startApp()
        mineTab(activity).binding.itemSettings.performClick()
        idle()
        var settings = shown<SettingsFragment>(activity)
        assertNotNull("the settings tile opens the settings screen", settings)
        // Auto paragraph is on until the user turns it off; each tile shows its own value.
        assertTrue(settings!!.autoParagraphSwitch.isChecked)
        assertEquals(UserSettings.defaultFolderName, settings.extraSummary.text.toString())
        // The row read through openCameraSummary shows the image filter. With settings cleared, it
        // shows the raw filter.
        assertEquals(m_2.s(R.string.filterRaw), settings.openCameraSummary.text.toString())
        settings.autoParagraphSwitch.performClick()
        settings.openCameraSwitch.performClick()
        // The value is read with a default of true, so false proves the tap stored the change
        // rather than leaving it unset. The camera switch is checked only after the restart.
        assertFalse(UserSettings.settings.decodeBool("autoParagraph", true))

        // The full lifecycle runs down, so the next startApp builds a new activity that must read
        // the stored settings.
        controller!!.pause().stop().destroy()
        activity = startApp()
        // With "open camera on launch" on, the start opens the camera over the main screen.
        waitFor("the camera opens at start") { shown<app.ui.scan.CameraFragment>(activity) != null }
        mineTab(activity).binding.itemSettings.performClick()
        idle()
        settings = shown<SettingsFragment>(activity)!!
        assertFalse(settings.autoParagraphSwitch.isChecked)
        assertTrue(settings.openCameraSwitch.isChecked)
    }

    @Test
    fun imageFilterChosenInSettingsShowsAtOnceAndIsKeptAfterRestart() {
        var activity = startApp()
        mineTab(activity).binding.itemSettings.performClick()
        idle()
        shown<SettingsFragment>(activity)!!.binding.tileImageFilter.performClick()
        idle()
        val filters = shown<SettingImageFilterFragment>(activity)
        assertNotNull("the image filter tile opens the filter list", filters)
        val list = filters!!.binding.recyclerView
        assertEquals(0, (list.adapter as ImageFilterAdapter).selectedIndex)
        // The fifth row is grey scale (filter 3): a tap saves it as the default and closes the list.
        list.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        idle()
        assertEquals(3, UserSettings.defaultImageFilterType)
        // isAdded false shows that the tap also closed the filter list.
        assertFalse(filters.isAdded)
        // The settings row shows the choice at once.
        assertEquals(m_2.s(R.string.filterGrayScale), shown<SettingsFragment>(activity)!!.openCameraSummary.text.toString())

        controller!!.pause().stop().destroy()
        activity = startApp()
        mineTab(activity).binding.itemSettings.performClick()
        idle()
        val settings = shown<SettingsFragment>(activity)!!
        assertEquals(m_2.s(R.string.filterGrayScale), settings.openCameraSummary.text.toString())
        settings.binding.tileImageFilter.performClick()
        idle()
        // Row 4 stored filter type 3, and after the restart selectedIndex is 4 again. The
        // adapter's index is that row, one above the stored type.
        assertEquals(4, (shown<SettingImageFilterFragment>(activity)!!.binding.recyclerView.adapter as ImageFilterAdapter).selectedIndex)
    }

    @Test
    fun everyRowOfMineSettingsAndHelpShowsItsTitle() {
        val activity = startApp()
        val mine = mineTab(activity)
        // Each tile must be a ListTile or the cast fails. A title yields its text only while
        // visible and null otherwise, so a hidden title breaks the list comparison.
        fun titles(vararg tiles: View) = tiles.map { (it as ListTile).title.run { text.toString().takeIf { visibility == View.VISIBLE } } }
        // Reads the title of the screen's SafeActionBar; a missing screen fails at once.
        fun barTitle(screen: androidx.fragment.app.Fragment?) = screen!!.requireView().findViewById<appx.widget.SafeActionBar>(R.id.actionBar).title.toString()
        assertEquals(listOf("Settings", "Account", "Help", "About"), mine.binding.run { titles(itemSettings, itemAccount, itemHelp, itemAbout) })
        mine.binding.itemSettings.performClick()
        idle()
        assertEquals("Settings", barTitle(shown<SettingsFragment>(activity)))
        val settings = shown<SettingsFragment>(activity)!!.binding
        assertEquals(listOf("Open the camera on launch", "Quality", "Default image filter", "Default new folder name", "Recognition language", "Auto paragraph"),
            settings.run { titles(tileOpenCameraOnLaunch, tileCaptureQuality, tileImageFilter, tileNewFolderName, tileRecognizeLanguage, tileAutoParagraph) })
        mine.binding.itemHelp.performClick()
        idle()
        assertEquals(listOf("Customer service phone", "Feedback"), shown<HelpFragment>(activity)!!.binding.run { titles(itemServiceTel, itemFeedback) })
        assertEquals("Help", barTitle(shown<HelpFragment>(activity)))
    }

    @Test
    fun theSettingsBackArrowShowsAndClosesSettings() {
        val activity = startApp()
        mineTab(activity).binding.itemSettings.performClick()
        idle()
        val settings = shown<SettingsFragment>(activity)!!
        val back = settings.requireView().findViewById<appx.widget.SafeActionBar>(R.id.actionBar).backButton
        // isShown together with a width above zero means the arrow is laid out and visible, not
        // just present in the view tree.
        assertTrue(back.isShown && back.width > 0)
        back.performClick()
        waitFor("the settings screen closes") { !settings.isAdded }
    }

    @Test
    fun theStartSendsTheSignedActivationReport() {
        // Earlier reports are cleared so that first() below is one sent by this start.
        StubServer.reports.clear()
        startApp()
        // The stub server keeps only reports whose sign it could check.
        waitFor("the activation report reaches the server") { StubServer.reports.isNotEmpty() }
        // The event kind is read under the key even_type, as the payload spells it, and must be
        // active_app.
        assertEquals("active_app", StubServer.reports.first()["even_type"]!!.jsonPrimitive.content)
    }

    @Test
    fun feedbackTooLongIsRefusedAndAGoodOneReachesTheServer() {
        val activity = startApp()
        mineTab(activity).binding.itemHelp.performClick()
        idle()
        shown<HelpFragment>(activity)!!.binding.itemFeedback.performClick()
        idle()
        val feedback = shown<FeedbackFragment>(activity)
        assertNotNull("help opens feedback", feedback)

        feedback!!.binding.contact.setText("13800000000")
        // 151 characters are entered with the contact set. After two idle rounds nothing has
        // reached the server and the screen is still open, so the content alone was refused.
        feedback.binding.content.setText("x".repeat(151))
        feedback.binding.textSubmit.performClick()
        idle(); idle()
        assertTrue(StubServer.feedback.isEmpty())
        assertTrue(feedback.isAdded)

        feedback.binding.content.setText("The scans are sharp")
        feedback.binding.textSubmit.performClick()
        waitFor("the feedback reaches the server") { StubServer.feedback.isNotEmpty() }
        // The server keeps each submission as a contact and content pair; exactly one must have
        // arrived.
        assertEquals("13800000000" to "The scans are sharp", StubServer.feedback.single())
        waitFor("the feedback screen closes") { !feedback.isAdded }
    }

    @Test
    fun aboutShowsTheVersion() {
        val activity = startApp()
        mineTab(activity).binding.itemAbout.performClick()
        idle()
        val about = shown<AboutFragment>(activity)
        assertNotNull("the about tile opens about", about)
        // The expected text is v followed by the versionName from the package manager.
        val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        assertEquals("v$version", about!!.binding.textVersion.text.toString())
    }

    /**
     * The suspend sign-in calls run on the activity's scope. The code verified is the one
     * StubServer.sentCode recorded for this phone, and signedIn turns true only after verifyCode
     * succeeds.
     */
    private fun signIn(activity: FragmentActivity, phone: String) {
        val viewModel = ViewModelProvider(activity)[MineViewModel::class.java]
        var signedIn = false
        activity.lifecycleScope.launch {
            viewModel.requestSmsCode(phone)
            signedIn = viewModel.verifyCode(phone, StubServer.sentCode(phone)!!).isSuccess
        }
        waitFor("signed in") { signedIn && UserSession.isLoggedIn() }
    }

    @Test
    fun vipPageListsThePlansAndAPurchaseEndsUnpaid() {
        val activity = startApp()
        val mine = mineTab(activity)
        // Three seconds after start, while the first tab still showed, a user without VIP may
        // have got the start-up VIP page: it is closed so the page below is the button's.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // close is called on every such page, which leaves none behind and does nothing when no
        // page was shown.
        activity.supportFragmentManager.fragments.filterIsInstance<JoinVipFragment>().forEach { it.close() }
        idle()
        signIn(activity, "13500000000")

        // After sign-in the Mine button reads VIP center.
        assertEquals("VIP center", mine.binding.btnVipCenter.text.toString())
        mine.binding.btnVipCenter.performClick()
        idle()
        val vip = shown<JoinVipFragment>(activity)
        assertNotNull("the VIP button opens the VIP page", vip)
        // The plans come from the JoinVipViewModel scoped to the VIP page itself. Once they load,
        // each plan's name must appear as Compose text.
        val plans = ViewModelProvider(vip!!)[JoinVipViewModel::class.java].liveData
        waitFor("the plans load") { plans.value?.getOrNull()?.isNotEmpty() == true }
        for (plan in plans.value!!.getOrNull()!!) compose.onNodeWithText(plan.plan).assertExists()
        compose.onNodeWithText("I have read and agree to VIP Service Agreement", substring = true).assertExists()

        // The billing stand-in answers unpaid: the purchase ends as failed, the user stays
        // without VIP and the page stays open.
        PayTask.lastOrderInfo = null
        compose.onNodeWithText(m_2.s(R.string.buyNow)).performClick()
        // MobclickAgent.events records event strings. A purchase's end is an event starting with
        // xd_pay_end, and the last such event is checked for its result text.
        waitFor("the purchase ends") { MobclickAgent.events.any { it.startsWith("xd_pay_end") } }
        // Alipay, the page's first pay method, was handed the server's order.
        assertTrue(PayTask.lastOrderInfo!!.startsWith("out_trade_no="))
        assertTrue(MobclickAgent.events.last { it.startsWith("xd_pay_end") }.contains("\u5931\u8d25"))
        // The session's user still has no VIP status.
        assertFalse(UserSession.userLiveData.value!!.getOrNull()!!.raw.vip.status)
        assertTrue(vip.isAdded)
    }

    @Test
    fun deleteAccountAsksToConfirm() {
        val activity = startApp()
        val mine = mineTab(activity)
        val viewModel = ViewModelProvider(activity)[MineViewModel::class.java]
        val phone = "13900000000"
        var signedIn = false
        activity.lifecycleScope.launch {
            viewModel.requestSmsCode(phone)
            signedIn = viewModel.verifyCode(phone, StubServer.sentCode(phone)!!).isSuccess
        }
        waitFor("signed in") { signedIn && UserSession.isLoggedIn() }

        mine.binding.itemAccount.performClick()
        idle()
        shown<AccountFragment>(activity)!!.requireView().findViewById<View>(R.id.tileDeleteAccount).performClick()
        idle()
        val delete = shown<AccountDeleteFragment>(activity)
        assertNotNull("the delete tile opens account deletion", delete)
        val button = delete!!.requireView().findViewById<TextView>(R.id.btnDeleteAccount)
        // The agreement box is ticked in code before the delete button is tapped.
        delete.requireView().findViewById<android.widget.CheckBox>(R.id.checkBoxAgree).isChecked = true
        button.performClick()
        idle()
        // Nothing is deleted before the sheet's confirm.
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        val root = sheet.window!!.decorView
        // The sheet must carry the confirm-deletion message while the session is still signed in.
        assertEquals(m_2.s(R.string.alert_ensure_delete_account), root.findViewById<TextView>(R.id.textMessage).text.toString())
        assertTrue(UserSession.isLoggedIn())

        root.findViewById<View>(R.id.btnOk).performClick()
        // Both conditions must hold: the session falls back to a guest, and the delete screen is
        // removed.
        waitFor("the account is deleted and a guest session comes back") { !UserSession.isLoggedIn() && !delete.isAdded }
    }

    @Test
    fun rewardGateStaysShutForAGuestAndPassesForAVip() {
        val activity = startApp()
        mineTab(activity)
        var result: Result<Int>? = null
        // The gate returns a Result once the user chooses, and result stays null until then. idle
        // lets the choice dialog appear before it is read.
        activity.lifecycleScope.launch { result = RewardGate.checkWatchLimitAndReward(activity, "1002-3-15") }
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue("the VIP-or-reward choice shows", dialog.isShowing)
        // Closing the choice ends the gate with a failed result.
        dialog.window!!.decorView.findViewById<View>(R.id.imageClose).performClick()
        waitFor("the choice ends") { result != null }
        assertFalse(result!!.isSuccess)

        // Without a VIP the gate offers the reward video, which the stand-in ad network never
        // fills: the gate stays shut.
        result = null
        activity.lifecycleScope.launch { result = RewardGate.showRewardOrVip(activity, "1002-3-5") }
        idle()
        val choice = ShadowDialog.getLatestDialog()
        assertTrue(choice.isShowing)
        choice.window!!.decorView.findViewById<View>(R.id.linearWatch).performClick()
        waitFor("the gate answers") { result != null }
        assertFalse(result!!.isSuccess)

        // Only the billing stand-in's own call makes the user VIP; then the gate passes at once.
        StubServer.setPaid(AuthCache.getToken(), true)
        result = null
        activity.lifecycleScope.launch {
            UserSession.loadActiveUser()
            result = RewardGate.showRewardOrVip(activity, "1002-3-5")
        }
        waitFor("the gate answers") { result != null }
        assertTrue(result!!.isSuccess)
    }
}
