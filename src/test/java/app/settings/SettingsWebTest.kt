package app.settings

import app.finish
import app.idle
import app.launch
import app.mainScreen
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * From the running app (start, privacy agreed, main screen, Mine tab, About): the agreement link
 * opens its page through WebLauncher.openUrl in a WebFragment, shows the page's title and progress, and closes.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsWebTest {

    private var started: ActivityController<FragmentActivity>? = null

    /** A MainActivity left alive would keep taking the navigator's requests in later tests. */
    @After
    fun destroyStarted() = finish(started)

    @Before
    fun firstRun() {
        DefaultStore.store.clearAll()
        StubServer.start()
    }

    private fun startApp(): FragmentActivity {
        started = launch()
        return started!!.get().also { it.mainScreen() }
    }

    /** Mine tab → About → the agreement link (WebLauncher.openUrl); returns the page it opens. */
    private fun openAgreement(activity: FragmentActivity): WebFragment {
        val main = activity.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name) as MainFragment
        main.requireView().findViewById<View>(R.id.tabMine).performClick()
        idle()
        (main.tabFragments[3] as MineFragment).binding.itemAbout.performClick()
        idle()
        val agreement = activity.supportFragmentManager.fragments.filterIsInstance<AboutFragment>().single().binding.textAgreement
        (agreement.text as Spanned).getSpans(0, agreement.text.length, ClickableSpan::class.java).first().onClick(agreement)
        idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<WebFragment>().single()
    }

    @Test
    fun agreementPageOpensShowsTitleAndProgressAndCloses() {
        val activity = startApp()
        val web = openAgreement(activity)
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

    @Test
    fun closedPageReleasesItsWebViewWhileTheActivityLives() {
        val activity = startApp()
        val web = openAgreement(activity)

        web.onBack()
        idle()
        assertFalse(activity.isDestroyed)
        assertTrue(shadowOf(web.webViewWrapper.webView).wasDestroyCalled())
    }
}
