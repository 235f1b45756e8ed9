package app.settings

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.backend.StubServer
import app.cache.DefaultStore
import app.ui.MainFragment
import app.update.AppUpdater
import com.norvetor.scanner.R
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
 * The update check the app runs at start (after the privacy dialog, SplashFragment's
 * MainActivityStartup), against the stub backend: a newer release shows the update dialog, which
 * Ignore dismisses and Update answers by downloading the APK from the backend and starting its
 * install; the version already installed shows nothing.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsUpdateTest {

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
        StubServer.start()
    }

    @After
    fun noRelease() {
        StubServer.release = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** Idles the main looper while other threads (HTTP) work, until [done] holds. */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) {
            idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun startApp(): FragmentActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).setup().also { started = it }.get()
        idle()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<View>(R.id.textAgree).performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name) != null }
        return activity
    }

    private fun updateDialogShown() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.textUpdate) != null }

    @Test
    fun aNewerReleaseShowsTheDialogAndIgnoreDismissesIt() {
        StubServer.release = StubServer.Release("9.9.9", "2", "Faster scans", ByteArray(10))
        startApp()
        waitFor { updateDialogShown() != null }
        val dialog = updateDialogShown()
        assertNotNull(dialog)
        assertEquals("Faster scans", dialog!!.findViewById<TextView>(R.id.textNote).text.toString())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.textIgnore).visibility)

        dialog.findViewById<View>(R.id.textIgnore).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertEquals("9.9.9", DefaultStore.store.decodeString("ignoreAppUpdateVersion"))

        // The ignored release is not offered again at the next start (privacy already agreed).
        started!!.pause().stop().destroy()
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val again = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).setup().also { started = it }.get()
        waitFor { again.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name) != null }
        waitFor { false }
        assertEquals(null, updateDialogShown())
    }

    @Test
    fun theInstalledVersionShowsNothing() {
        val installed = RuntimeEnvironment.getApplication().let { it.packageManager.getPackageInfo(it.packageName, 0) }
        @Suppress("DEPRECATION")
        StubServer.release = StubServer.Release(installed.versionName + "." + installed.versionCode, "2", "Same", ByteArray(10))
        startApp()
        waitFor { false }
        assertEquals(null, updateDialogShown())
    }

    @Test
    fun updateDownloadsTheApkAndStartsItsInstall() {
        val apk = ByteArray(300_000) { (it % 253).toByte() }
        StubServer.release = StubServer.Release("9.9.9", "3", "Required", apk)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        startApp()
        waitFor { updateDialogShown() != null }
        val dialog = updateDialogShown()!!
        // A forced update offers Exit, not Ignore.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.textIgnore).visibility)

        dialog.findViewById<View>(R.id.textUpdate).performClick()
        var install: Intent? = null
        waitFor { install = shadowOf(app).nextStartedActivity; install != null }
        assertNotNull(install)
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        assertEquals("application/vnd.android.package-archive", install!!.type)
        val file = File(app.getExternalFilesDir("pkg"), "xdscanner_9.9.9.apk")
        assertTrue(apk.contentEquals(file.readBytes()))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aFailedDownloadKeepsTheDialogAndStartsNoInstall() {
        StubServer.release = StubServer.Release("9.9.9", "3", "Required", ByteArray(10))
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        startApp()
        waitFor { updateDialogShown() != null }
        val dialog = updateDialogShown()!!
        // The package is gone from the server when Update is tapped: the download gets a 404.
        StubServer.release = null
        dialog.findViewById<View>(R.id.textUpdate).performClick()
        val download = AppUpdater.downloadJob!!
        waitFor { download.isCompleted }
        assertTrue(download.isCompleted)
        assertEquals(null, shadowOf(app).nextStartedActivity)
        assertTrue(dialog.isShowing)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.textUpdate).visibility)
        // Only one update dialog shows at a time: close this one for the tests that follow.
        dialog.dismiss()
    }
}
