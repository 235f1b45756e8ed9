package app.ui

import app.finish
import app.idle
import app.launch
import app.mainScreen
import app.waitFor
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.transition.Fade
import androidx.transition.Slide
import app.backend.StubServer
import app.cache.DefaultStore
import app.export.FragmentTransitionManager
import app.export.Outcome
import app.export.activityDialogs
import app.export.showSingleEditDialog
import app.ui.helper.ToastHelper
import app.widget.dialog.Dialog
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * From the app's start: a screen opened over the main screen through the navigator
 * and closed with a result handed back, and with each of its animations; the single-edit dialog
 * answering with its text or cancelling the wait; a styled toast; the home feed ad.
 */
@RunWith(RobolectricTestRunner::class)
class NavigatorAndDialogsTest {

    class PickScreen : BaseFragment(0) {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            TextView(requireContext()).apply { text = "pick" }
    }

    @Before
    fun agreed() {
        // The navigator is one for the app, and activities that earlier tests left running are
        // still bound to it: stop their loops so this test's activity shows the screens.
        FragmentTransitionManager.getDefault().scope.coroutineContext.job.children.forEach { it.cancel() }
        DefaultStore.store.clearAll()
        DefaultStore.store.encode("agreePrivacy", true)
        // The splash waits for the ad rules, which come from the backend.
        StubServer.start()
    }

    private var started: ActivityController<FragmentActivity>? = null

    @After
    fun close() {
        // The navigator is one for the app: the next test's activity must be the only one bound.
        finish(started)
        ToastHelper.setStyle(null)
    }

    private fun start(firstRun: Boolean = false): FragmentActivity {
        // A first run agrees in the privacy dialog (the app starts the ad SDK then).
        if (firstRun) DefaultStore.store.encode("agreePrivacy", false)
        started = launch(agree = firstRun)
        val activity = started!!.get()
        // The ad rules arrive from the backend on another thread.
        assertTrue(activity.mainScreen().isResumed)
        return activity
    }

    @Test
    fun aScreenOpenedThroughTheNavigatorHandsBackItsResult() {
        val activity = start()
        val main = activity.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name)!!
        val screen = PickScreen()
        var outcome: Any? = null
        activity.lifecycleScope.launch { outcome = FragmentTransitionManager.getDefault().awaitShowFragment(screen, 2) }
        idle()

        assertTrue(screen.isResumed)
        assertSame(screen, activity.supportFragmentManager.fragments.last())
        assertTrue(main.isHidden)
        assertNull(outcome)

        FragmentTransitionManager.getDefault().runTransition(screen, "picked")
        idle()

        assertEquals("picked", (outcome as Outcome).value)
        assertFalse(screen.isAdded)
        assertFalse(main.isHidden)
    }

    @Test
    fun singleEditDialogAnswersWithItsFieldOrCancelsTheWait() {
        val activity = start()
        var answer: Pair<android.app.Dialog, EditText>? = null
        activity.lifecycleScope.launch { answer = showSingleEditDialog(activity, "Rename", text = "Page 1") }
        idle()
        val dialog = activityDialogs[activity] as Dialog
        assertTrue(dialog.isShowing)
        val field = dialog.window!!.decorView.findViewById<EditText>(com.norvetor.scanner.R.id.editText)
        assertEquals("Page 1", field.text.toString())
        field.setText("Receipts")
        // The button row holds cancel, then ok.
        dialog.buttonContainer.getChildAt(1).performClick()
        idle()
        assertSame(dialog, answer!!.first)
        assertEquals("Receipts", answer!!.second.text.toString())

        val waiting = activity.lifecycleScope.launch { answer = showSingleEditDialog(activity, "Rename") }
        idle()
        val second = activityDialogs[activity] as Dialog
        second.buttonContainer.getChildAt(0).performClick()
        idle()
        assertTrue(waiting.isCancelled)
        assertFalse(second.isShowing)
        assertSame(dialog, answer!!.first)
    }

    @Test
    fun eachAnimationOpensAndClosesTheScreenItsOwnWay() {
        val activity = start()
        val main = activity.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name)!!
        val navigator = FragmentTransitionManager.getDefault()
        // 1 fades, 2 slides from the right, 3 from the bottom; closing plays the same one back.
        for ((type, edge) in listOf(1 to null, 2 to Gravity.RIGHT, 3 to Gravity.BOTTOM)) {
            val screen = PickScreen()
            navigator.start(screen, type, emptyList<String>())
            idle()
            assertTrue(screen.isResumed)
            assertTrue(main.isHidden)
            navigator.runTransition(screen, null)
            idle()
            assertFalse(screen.isAdded)
            assertFalse(main.isHidden)
            for (transition in listOf(screen.enterTransition, screen.exitTransition)) {
                if (edge == null) assertTrue(transition is Fade)
                else assertEquals(edge, (transition as Slide).slideEdge)
            }
        }
    }

    @Test
    fun aWarningToastShowsItsTextInTheWarningLayout() {
        start()
        ToastHelper.setLayout(com.norvetor.scanner.R.layout.toast_warn)
        ToastHelper.show("Operation failed")
        idle()
        val toast = ShadowToast.getLatestToast()!!
        // A plain toast has no view of its own: this one is the warning layout with the text in it.
        assertEquals("Operation failed", toast.view!!.findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun homeShowsItsFeedAd() {
        val activity = start(firstRun = true)
        val main = activity.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name) as MainFragment
        // The start-up VIP page (three seconds after the start, for a user without VIP) is closed first.
        var vip: app.ui.mine.JoinVipFragment? = null
        waitFor("the start-up VIP page") { activity.supportFragmentManager.fragments.filterIsInstance<app.ui.mine.JoinVipFragment>().firstOrNull().also { vip = it } != null }
        vip!!.close()
        // The ad stand-in fills the slot with its "Ad" view, in the header above the hot tools.
        waitFor("the feed ad on Home") { holdsAd(main.tabFragments[0].requireView()) }
    }

    private fun holdsAd(view: View): Boolean = when (view) {
        is TextView -> view.text.toString() == "Ad"
        is ViewGroup -> (0 until view.childCount).any { holdsAd(view.getChildAt(it)) }
        else -> false
    }
}
