package app.settings

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.backend.StubServer
import app.cache.DefaultStore
import app.ui.MainFragment
import app.ui.web.WebFragment
import app.ui.webbinding.WebChromeClientAdapter
import app.ui.mine.MineFragment
import app.ui.setting.AboutFragment
import android.text.Spanned
import android.text.style.ClickableSpan
import com.norvetor.scanner.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
 * From the running app (start, privacy agreed, main screen, Mine tab, About): the agreement link
 * opens its page through WebLauncher.openUrl in a WebFragment, shows the page's title and progress, and closes.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsWebTest {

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

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Suppress("UNCHECKED_CAST")
    private fun startApp(): FragmentActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).setup().also { started = it }.get()
        idle()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<View>(R.id.textAgree).performClick()
        for (i in 0 until 100) {
            idle()
            if (activity.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name) != null) break
            Thread.sleep(50)
        }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name))
        return activity
    }

    @Test
    fun agreementPageOpensShowsTitleAndProgressAndCloses() {
        val activity = startApp()

        // Mine tab → About → the agreement link (WebLauncher.openUrl).
        val main = activity.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name) as MainFragment
        main.requireView().findViewById<View>(R.id.tabMine).performClick()
        idle()
        (main.tabFragments[3] as MineFragment).binding.itemAbout.performClick()
        idle()
        val agreement = activity.supportFragmentManager.fragments.filterIsInstance<AboutFragment>().single().binding.textAgreement
        (agreement.text as Spanned).getSpans(0, agreement.text.length, ClickableSpan::class.java).first().onClick(agreement)
        idle()
        val web = activity.supportFragmentManager.fragments.filterIsInstance<WebFragment>().single()
        val webView = web.webViewWrapper.webView
        assertEquals("https://app.example/m/user.html", shadowOf(webView).lastLoadedUrl)

        val chrome = shadowOf(webView).webChromeClient as WebChromeClientAdapter
        chrome.onProgressChanged(webView, 40)
        chrome.onReceivedTitle(webView, "User agreement")
        idle()
        assertEquals(View.VISIBLE, web.binding.progressBar.visibility)
        assertEquals(40, web.binding.progressBar.progress)
        assertEquals("User agreement", web.binding.actionBar.title.toString())
        chrome.onProgressChanged(webView, 100)
        idle()
        assertEquals(View.GONE, web.binding.progressBar.visibility)

        // The page's own close (the activity's back press pops a back stack the navigator doesn't fill).
        web.onBack()
        idle()
        assertNull(activity.supportFragmentManager.fragments.filterIsInstance<WebFragment>().singleOrNull())
    }
}
