package app.ads

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.backend.StubServer
import app.cache.AdConfigStore
import app.cache.DefaultStore
import app.data.kv.AdShowRecord
import app.convert3.UserSession
import app.ui.MainFragment
import com.norvetor.scanner.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
 * The Files tab's interstitial (slot 1002-4-3) from the running app: the first visit of the day
 * records the show and starts the load, later visits that day don't, and a record from an
 * earlier day lets the next visit show one again.
 */
@RunWith(RobolectricTestRunner::class)
class AdsInterstitialTest {

    private var started: ActivityController<FragmentActivity>? = null

    /** A MainActivity left alive would keep taking the navigator's requests in later tests. */
    @After
    fun destroyStarted() {
        started?.takeUnless { it.get().isDestroyed }?.pause()?.stop()?.destroy()
        // Run what the destroyed screens left queued: Compose work still queued when the test ends
        // is dropped with the looper and leaves Compose's UI dispatcher stuck for later tests.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    }

    @Before
    fun firstRun() {
        DefaultStore.store.clearAll()
        AdConfigStore.store.clearAll()
        // Nor its stored token, which the Mine tab would load again at start.
        app.cache.AuthCache.store.clearAll()
        StubServer.start()
        // No signed-in (VIP) user left from another test: a VIP gets no ads.
        @Suppress("UNCHECKED_CAST") // the empty result the app itself sets (a Mine tab left open by another test observes it)
        UserSession.userLiveData.value = app.core.Result.EMPTY as app.core.Result<app.convert3.User>
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** The placeholder ad the ad SDK's stand-in shows, anywhere under [view] (the hidden Home tab's feed ad aside). */
    private fun placeholder(view: View?): View? = when {
        view is android.widget.TextView && view.text == "Ad" && view.isShown -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { placeholder(view.getChildAt(it)) }
        else -> null
    }

    private fun record(): AdShowRecord? = AdConfigStore.store.decodeParcelable("lastShowFileInsetAd", AdShowRecord::class.java)

    @Suppress("UNCHECKED_CAST")
    @Test
    fun theFilesTabShowsItsInterstitialOnceADay() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).setup().also { started = it }.get()
        idle()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<View>(R.id.textAgree).performClick()
        var main: MainFragment? = null
        for (i in 0 until 100) {
            idle()
            main = activity.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name) as MainFragment?
            if (main != null) break
            Thread.sleep(50)
        }
        val files = main!!.requireView().findViewById<View>(R.id.tabFiles)
        val home = main.requireView().findViewById<View>(R.id.tabHome)
        assertNull(record())

        files.performClick()
        idle()
        val first = record()
        assertNotNull(first)
        assertEquals(1, main.currentTab)
        // The interstitial shows over the screen, and closes by itself.
        assertNotNull(placeholder(activity.window.decorView))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(com.bytedance.sdk.openadsdk.PlaceholderAds.SHOW_MILLIS))
        assertNull(placeholder(activity.window.decorView))

        home.performClick()
        idle()
        files.performClick()
        idle()
        assertEquals(first!!.time, record()!!.time)

        // Yesterday's show leaves today's chance open.
        val yesterday = System.currentTimeMillis() - 24 * 3600 * 1000L
        AdConfigStore.store.encode("lastShowFileInsetAd", AdShowRecord(yesterday, 1))
        home.performClick()
        idle()
        files.performClick()
        idle()
        assertTrue(record()!!.time > yesterday)
    }
}
