/*
 * Tests the attribution middle end in two ways. The first test clears the stores, starts
 * StubServer and the launcher activity, and taps agree on the privacy dialog. It then polls the
 * stub's recorded activations and uploaded events. The second test calls RecordManager directly to
 * check that stored records are encrypted and read back intact. Only the first test sets the
 * shared controller that the After method tears down.
 */
package app.ads

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.backend.StubServer
import app.cache.AdConfigStore
import app.cache.DefaultStore
import app.convert3.UserSession
import com.da.business.middle.env.MiddleEndAppInit
import com.da.business.middle.records.RecordManager
import com.da.business.middle.util.Crypto
import com.norvetor.scanner.R
import java.time.Duration
import kotlin.concurrent.thread
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * The attribution middle end from the app's start: agreeing to the privacy terms activates the
 * device at its server ("new_user"), the app hears of it (AppHelper.onActive registers the app's
 * condition) and the event records (the first-run device report and that condition) are uploaded.
 */
@RunWith(RobolectricTestRunner::class)
class AdsMiddleEndTest {

    private var started: ActivityController<FragmentActivity>? = null

    @After
    fun destroyStarted() {
        // Only an activity that is not yet destroyed is taken down. The looper then runs for a
        // second so that work queued by the closing screens finishes before the next test.
        started?.takeUnless { it.get().isDestroyed }?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun agreeingActivatesTheDeviceAndUploadsItsRecords() {
        // With cleared stores and an empty user session, the launch behaves as a first run with no
        // user left signed in by another test.
        DefaultStore.store.clearAll()
        app.cache.AuthCache.store.clearAll()
        StubServer.start()
        UserSession.userLiveData.value = app.core.Result.EMPTY as app.core.Result<app.convert3.User>
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).setup().also { started = it }.get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<View>(R.id.textAgree).performClick()

        // The loop alternates main-looper idling with short sleeps until both the app-package
        // event and risk_device arrive. It gives up after 30 seconds and leaves the asserts below
        // to report the types seen.
        val deadline = System.currentTimeMillis() + 30_000
        // The stored types print with JSON quotes, so the quotes are trimmed before comparing.
        fun types() = StubServer.midEndEvents.map { it["event_type"].toString().trim('"') }
        while (System.currentTimeMillis() < deadline && !(types().contains(app.packageName) && types().contains("risk_device"))) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
        }
        // Agreeing once must activate the device exactly once.
        assertEquals(1, StubServer.midEndDevices.size)
        assertTrue(types().toString(), types().contains("risk_device"))
        assertTrue(types().toString(), types().contains(app.packageName))
        // The match the server answered reached the app (AppHelper.onMatch).
        assertEquals("official", AdConfigStore.store.decodeString("middleEndChannel"))
    }

    @Test
    fun recordsThatOpenAlikeAreStoredUnalikeAndReadBack() {
        MiddleEndAppInit.init(RuntimeEnvironment.getApplication())
        val manager = RecordManager()
        val items = listOf("a", "b").map { JSONObject().put("event_sign", "sign-$it").put("count", "1") }
        var stored = emptyList<String>()
        // The thread is joined, so stored is read only after the work finishes. Clearing before
        // and after keeps other runs' rows out of the table.
        thread {
            manager.clear()
            items.forEach(manager::addRecord)
            stored = manager.dao.getAll().map { it.value }
            manager.clear()
        }.join()
        // Both JSON texts open with the same 16 bytes ({"event_sign":"s).
        assertNotEquals(Crypto.decode(stored[0]).take(16), Crypto.decode(stored[1]).take(16))
        // Comparing as sets lets getAll return the rows in any order.
        assertEquals(items.map { it.toString() }.toSet(), stored.map(manager::decrypt).toSet())
    }
}
