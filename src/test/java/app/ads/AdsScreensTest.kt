/*
 * Drives the launched app under Robolectric to check that ad views appear in two screens: the
 * bottom banner of the OCR-language settings page, and the feed ad in a document's export sheet.
 * Each test resets the stores and the signed-in user in start(), then launches the app through its
 * launcher intent, accepts the privacy dialog and closes the VIP page in startApp(), and reaches
 * the screen by clicking views. Every wait polls a condition while advancing the main looper, so
 * posted UI work and background results are delivered. An ad counts as rendered once placeholder()
 * finds a TextView reading "Ad" under the container.
 */
package app.ads

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.backend.StubServer
import app.cache.AdConfigStore
import app.cache.DefaultStore
import app.convert3.FileRepository
import app.convert3.UserSession
import app.data.dao.FileNode
import app.export.FragmentTransitionManager
import app.helper.scan.ScanDocument
import app.home.tap
import app.ui.MainFragment
import app.ui.doc.DocFragment
import app.ui.helper.AppHelper
import app.ui.mine.JoinVipFragment
import app.ui.mine.MineFragment
import app.ui.setting.SettingOcrLangFragment
import app.ui.setting.SettingsFragment
import appx.ad.FeedView
import com.norvetor.scanner.R
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
 * Banner and feed ads in the running app's screens: the OCR-language settings page shows its banner
 * (slot 1002-2-7), the document's export sheet its feed ad (slot 1002-2-3).
 */
@RunWith(RobolectricTestRunner::class)
class AdsScreensTest {

    private var started: ActivityController<FragmentActivity>? = null

    @Before
    @Suppress("UNCHECKED_CAST")
    fun start() {
        // Clearing the stores before any launch makes the app start as on a first run, with no
        // saved config or token; resetting the user value stops a sign-in left by another test
        // from carrying over.
        DefaultStore.store.clearAll()
        AdConfigStore.store.clearAll()
        app.cache.AuthCache.store.clearAll()
        StubServer.start()
        UserSession.userLiveData.value = app.core.Result.EMPTY as app.core.Result<app.convert3.User>
    }

    @After
    fun destroyStarted() {
        // Skips an activity the test already destroyed, then idles a second so teardown work
        // posted to the main looper runs before the next test.
        started?.takeUnless { it.get().isDestroyed }?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * Moves the main looper's clock forward by millis, 300 by default, and runs every task that
     * falls due in that window, delayed posts included.
     */
    private fun idle(millis: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun waitFor(what: String, done: () -> Boolean) {
        // The deadline is 30 seconds of wall time, but each round also moves looper time 300ms, so
        // delayed UI posts fire far sooner than real time would allow.
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue("waited for $what", System.currentTimeMillis() < deadline)
            idle()
            Thread.sleep(20)
        }
    }

    /**
     * Depth-first search over fragments and their child managers: a parent is checked before its
     * children, the first match in list order wins, and null means none.
     */
    private fun <T : Fragment> find(fm: FragmentManager, type: Class<T>): T? {
        for (f in fm.fragments) {
            if (type.isInstance(f)) return type.cast(f)
            find(f.childFragmentManager, type)?.let { return it }
        }
        return null
    }

    /** The placeholder ad view the ad SDK's stand-in shows, anywhere under [view]. */
    private fun placeholder(view: View?): View? = when {
        view is TextView && view.text == "Ad" -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { placeholder(view.getChildAt(it)) }
        else -> null
    }

    /** Starts the app, agrees, and closes the start-up VIP page the first tab shows a guest. */
    @Suppress("UNCHECKED_CAST")
    private fun startApp(): FragmentActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The controller is kept in started before anything else can fail, so @After still
        // destroys it.
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).setup().also { started = it }.get()
        idle(1000)
        // The consent dialog is the most recently shown dialog; its textAgree view accepts the
        // terms.
        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<View>(R.id.textAgree).performClick()
        waitFor("the start-up VIP page") { find(activity.supportFragmentManager, JoinVipFragment::class.java) != null }
        // The VIP page is closed so the tabs of MainFragment can take clicks.
        find(activity.supportFragmentManager, JoinVipFragment::class.java)!!.close()
        idle()
        return activity
    }

    @Test
    fun theOcrLanguagePageShowsItsBanner() {
        val activity = startApp()
        val main = activity.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name) as MainFragment
        main.requireView().findViewById<View>(R.id.tabMine).performClick()
        idle()
        (main.tabFragments[3] as MineFragment).binding.itemSettings.performClick()
        waitFor("the settings page") { find(activity.supportFragmentManager, SettingsFragment::class.java) != null }
        find(activity.supportFragmentManager, SettingsFragment::class.java)!!.binding.tileRecognizeLanguage.performClick()
        waitFor("the OCR language page") { find(activity.supportFragmentManager, SettingOcrLangFragment::class.java)?.view != null }
        val banner = find(activity.supportFragmentManager, SettingOcrLangFragment::class.java)!!.binding.adBottom
        // The banner view exists before its ad loads, so the test waits for the placeholder text,
        // not just for the view.
        waitFor("the banner ad") { placeholder(banner) != null }
        assertEquals(View.VISIBLE, banner.visibility)
    }

    /**
     * Runs a suspend block on the IO dispatcher while the main looper keeps idling in 100ms steps,
     * so a block that posts to the main thread can finish; there is no deadline, and await
     * rethrows a failure from the block.
     */
    private fun <T> onIo(block: suspend () -> T): T {
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        while (!job.isCompleted) {
            idle(100)
            Thread.sleep(5)
        }
        return runBlocking { job.await() }
    }

    @Test
    fun theExportSheetShowsItsFeedAd() {
        val activity = startApp()
        // A one-page document, made as the scan makes one.
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.cacheDir, "page.png")
        // A plain 300x400 gray PNG serves as the scanned photo.
        photo.outputStream().use { Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { Canvas(this).drawColor(Color.GRAY) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val dir = File(app.filesDir, "doc-page").apply { mkdirs() }
        onIo { ScanDocument(dir.path, Uri.fromFile(photo)).flush() }
        // createDocument's result is taken as a Pair whose first element is the new FileNode; its
        // id opens the document.
        val docId = onIo { ((FileRepository().createDocument("Ad test", FileNode.ROOT_DIR.id, 10, dir.path) as Pair<*, *>).first as FileNode).id }
        FragmentTransitionManager.getDefault().start(AppHelper.newDocFragment(docId), 2, emptyList<String>())
        // The wait ends only when the fragment's state has non-empty selectedItems, not merely
        // when the fragment exists.
        waitFor("the document screen") { find(activity.supportFragmentManager, DocFragment::class.java)?.state?.selectedItems?.isNotEmpty() == true }

        tap(find(activity.supportFragmentManager, DocFragment::class.java)!!.requireView(), "Export")
        waitFor("the export sheet's feed ad") { ShadowDialog.getLatestDialog()?.window?.decorView?.let { placeholder(it) } != null }
        // Walks up from the placeholder through its parents to the nearest FeedView; first()
        // throws when no ancestor is one.
        val feed = generateSequence(placeholder(ShadowDialog.getLatestDialog().window!!.decorView)!!.parent) { it.parent }.filterIsInstance<FeedView>().first()
        assertEquals("1002-2-3", feed.slotId)
        // Shown, it takes the scale that leaves a 20dp margin on each side.
        waitFor("the show event") { feed.scaleX < 1f }
    }
}
