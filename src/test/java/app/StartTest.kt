package app

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.backend.StubServer
import app.cache.DefaultStore
import app.core.ActivityTracker
import app.ui.MainActivity
import app.ui.MainFragment
import app.ui.SplashFragment
import com.norvetor.scanner.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * The start: the Application from the manifest, MainActivity from the launcher intent, the
 * splash with its privacy dialog, then the main screen and its tab bar.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun firstRun() {
        // A first run: no earlier answer to the privacy dialog.
        DefaultStore.store.clearAll()
        // The splash waits for the ad rules, which come from the backend.
        StubServer.start()
    }

    private val started = ArrayList<ActivityController<FragmentActivity>>()

    /** A MainActivity left alive would keep taking the navigator's requests in later tests. */
    @After
    fun destroyStarted() {
        started.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        // Run what the destroyed screens left queued: Compose work still queued when the test ends
        // is dropped with the looper and leaves Compose's UI dispatcher stuck for later tests.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    }

    private fun idle(seconds: Long = 1) {
        // Past the double-tap timeout too, which the app's click listeners wait out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(): ActivityController<FragmentActivity> {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activityClass = Class.forName(intent.component!!.className) as Class<FragmentActivity>
        val controller = Robolectric.buildActivity(activityClass, intent).setup()
        started.add(controller)
        idle()
        return controller
    }

    private fun privacyDialogText(id: Int): TextView {
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull("the privacy dialog is shown", dialog)
        assertTrue(dialog.isShowing)
        return dialog.window!!.decorView.findViewById(id)
    }

    @Test
    fun agreeingShowsTheMainScreenWithItsFourTabs() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        val activity = launch().get()
        assertTrue(activity is MainActivity)
        assertTrue(activity.supportFragmentManager.findFragmentByTag(SplashFragment::class.java.name) is SplashFragment)
        assertTrue(privacyDialogText(R.id.textContent).text.contains("User Agreement"))

        privacyDialogText(R.id.textAgree).performClick()
        // The ad rules arrive from the backend on another thread; the splash ad then reports no fill.
        for (i in 0 until 100) {
            idle()
            if (activity.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name) != null) break
            Thread.sleep(50)
        }

        assertTrue(DefaultStore.store.getBoolean("agreePrivacy", false))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        val main = activity.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name) as MainFragment
        assertTrue(main.isResumed)
        assertEquals(4, main.childFragmentManager.fragments.size)
        val tabs = listOf(R.id.tabHome, R.id.tabFiles, R.id.tabTools, R.id.tabMine).map { main.requireView().findViewById<TextView>(it) }
        assertEquals(listOf("Home", "Files", "Tools", "Mine"), tabs.map { it.text.toString() })
        assertTrue(tabs[0].isActivated)
        assertFalse(main.tabFragments[0].isHidden)
        assertTrue(main.tabFragments[1].isHidden)

        tabs[1].performClick()
        idle()

        assertEquals(1, main.currentTab)
        assertFalse(tabs[0].isActivated)
        assertTrue(tabs[1].isActivated)
        assertTrue(main.tabFragments[0].isHidden)
        assertFalse(main.tabFragments[1].isHidden)
    }

    @Test
    fun refusingClosesTheAppWithoutTheMainScreen() {
        val activity = launch().get()

        privacyDialogText(R.id.textDisagree).performClick()
        idle()

        assertTrue(activity.isFinishing)
        assertFalse(DefaultStore.store.getBoolean("agreePrivacy", true))
        assertNull(activity.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name))
    }

    @Test
    fun topActivityIsTheLastStarted() {
        val first = Robolectric.buildActivity(Activity::class.java).create().start().get()
        val second = Robolectric.buildActivity(Activity::class.java).create().start().get()

        assertSame(second, ActivityTracker.getTopActivity())
        assertTrue(first !== second)
    }
}
