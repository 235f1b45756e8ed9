package app.settings

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.ui.web.WebViewWrapper
import app.ui.webbinding.WebChromeClientAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A web page's own flow as the web screen runs it: the wrapper's WebView loads the page, its
 * chrome client reports the title and the load progress into the wrapper's live data, and when
 * the host activity ends the page is blanked and the WebView leaves its container.
 */
@RunWith(RobolectricTestRunner::class)
class WebPageTest {

    @Test
    fun pageReportsTitleAndProgressAndIsTornDownWithItsActivity() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = controller.get()
        val wrapper = WebViewWrapper(activity)
        activity.setContentView(wrapper.webView)
        wrapper.webView.loadUrl("https://app.example/m/user.html")
        assertEquals("https://app.example/m/user.html", shadowOf(wrapper.webView).lastLoadedUrl)

        // What the WebView's engine calls while a page loads.
        val chrome = shadowOf(wrapper.webView).webChromeClient as WebChromeClientAdapter
        chrome.onProgressChanged(wrapper.webView, 40)
        chrome.onReceivedTitle(wrapper.webView, "User agreement")
        // From another thread the value arrives through the main looper.
        val worker = Thread { chrome.onProgressChanged(wrapper.webView, 100) }
        worker.start()
        worker.join()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(100, wrapper.pageLiveData.value)
        assertEquals("User agreement", wrapper.chromeLiveData.value)

        controller.pause().stop().destroy()
        assertEquals("about:blank", shadowOf(wrapper.webView).lastLoadedUrl)
        assertNull(wrapper.webView.parent)
        assertTrue(shadowOf(wrapper.webView).wasDestroyCalled())
    }
}
