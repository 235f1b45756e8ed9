package app.modes

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.camera.core.CameraFrames
import androidx.camera.view.LifecycleCameraController2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.backend.StubServer
import app.cache.AuthCache
import app.cache.DefaultStore
import app.convert3.UserSession
import app.data.dao.AppDatabaseHolder
import app.home.tap
import app.ui.MainFragment
import app.ui.doc.DocFragment
import app.ui.scan.CameraFragment
import app.ui.scan.cert.CertProcFragment
import app.ui.scan2.ScanPageState
import app.widget.CertPaperView
import com.norvetor.scanner.R
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The certificate mode from the app's start: Home's "Scan ID card" opens the camera in mode 2, two
 * shots (a red front, a blue back) open the certificate screen, whose page lays both sides on an A4
 * page, and Complete (for a VIP) saves them as a document that opens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ModesCertScreenTest {
    private var controller: ActivityController<FragmentActivity>? = null

    @Before
    fun firstRun() {
        DefaultStore.store.clearAll()
        AuthCache.store.clearAll()
        StubServer.start()
        @Suppress("UNCHECKED_CAST")
        UserSession.userLiveData.value = app.core.Result.EMPTY as app.core.Result<app.convert3.User>
    }

    @After
    fun close() {
        // the stub server keeps this device's account: leave it unpaid for the next test
        StubServer.setPaid(AuthCache.getToken(), false)
        System.clearProperty(CameraFrames.IMAGE_PROPERTY)
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        @Suppress("UNCHECKED_CAST")
        UserSession.userLiveData.value = app.core.Result.EMPTY as app.core.Result<app.convert3.User>
        AuthCache.store.clearAll()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            if (done()) return
            Thread.sleep(50)
        }
        assertTrue(what, done())
    }

    private fun <T> onIo(block: suspend () -> T): T {
        // coil and the camera stand-in finish on the main thread: keep the main looper running meanwhile.
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return runBlocking { job.await() }
    }

    private inline fun <reified T : Fragment> FragmentActivity.shown(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isResumed }

    private fun cameraSees(color: Int) {
        val file = File.createTempFile("card", ".png")
        file.outputStream().use { Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        System.setProperty(CameraFrames.IMAGE_PROPERTY, file.path)
    }

    private fun paperOf(view: View): CertPaperView? = when (view) {
        is CertPaperView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { paperOf(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun twoShotsOfAnIdCardLieOnAnA4PageAndCompleteOpensTheDocument() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).setup()
        val activity = controller!!.get()
        idle()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<TextView>(R.id.textAgree).performClick()
        waitFor("the main screen shows") { activity.shown<MainFragment>() != null }
        // the start-up VIP page (three seconds on the first tab, for a user without VIP) is closed first
        waitFor("the start-up VIP page") { activity.shown<app.ui.mine.JoinVipFragment>() != null }
        activity.shown<app.ui.mine.JoinVipFragment>()!!.close()
        idle()
        // a VIP user: Complete's splash-ad slot "1002-3-2" is off for VIP
        waitFor("the start signs in") { AuthCache.getToken().isNotEmpty() }
        StubServer.setPaid(AuthCache.getToken(), true)
        runBlocking { UserSession.loadActiveUser() }

        // Home's "Scan ID card" opens the camera in the certificate mode, an ID card's two sides
        val main = activity.shown<MainFragment>()!!
        tap(main.requireView(), main.getString(R.string.tool_scan_cert))
        waitFor("the camera shows") { activity.shown<CameraFragment>() != null }
        val camera = activity.shown<CameraFragment>()!!
        val state = CameraFragment::class.java.getDeclaredField("state").apply { isAccessible = true }.get(camera) as ScanPageState
        assertEquals(2, state.currentMode)
        // what the preview does once the camera is bound, and the camera screen on composition
        state.cameraConfig.cameraController = LifecycleCameraController2(activity)
        state.fragmentState.value = camera

        // the front, then the back: the second shot opens the certificate screen
        // (as the shutter runs it: in the screen's scope on the main thread)
        cameraSees(Color.RED)
        activity.lifecycleScope.launch { state.acquireImage() }
        waitFor("the front is taken") { state.selectedImages.size == 1 }
        cameraSees(Color.BLUE)
        activity.lifecycleScope.launch { state.acquireImage() }
        waitFor("the certificate screen shows") { activity.shown<CertProcFragment>() != null }
        val cert = activity.shown<CertProcFragment>()!!
        assertEquals(2, cert.state.pages.size)

        // its page holds both sides, laid out on an A4 page: the front above the back
        waitFor("the page gets both sides") { paperOf(cert.requireView())?.images?.size == 2 }
        val paper = paperOf(cert.requireView())!!
        val bitmap = Bitmap.createBitmap(paper.width, paper.height, Bitmap.Config.ARGB_8888)
        waitFor("both layers are drawn") {
            paper.draw(Canvas(bitmap))
            paper.pageLayout.state == 2 && paper.renderer!!.state == 2
        }
        bitmap.eraseColor(Color.TRANSPARENT)
        paper.draw(Canvas(bitmap))
        val page = paper.pageLayout.bounds
        assertEquals(210f / 297f, page.width().toFloat() / page.height(), 0.01f)
        fun share(y: IntRange, test: (Int) -> Boolean) =
            y.count { row -> test(bitmap.getPixel(page.centerX(), row)) }
        val upper = page.top until page.centerY()
        val lower = page.centerY() until page.bottom
        val reddish = { c: Int -> Color.red(c) > 180 && Color.blue(c) < 120 }
        val bluish = { c: Int -> Color.blue(c) > 180 && Color.red(c) < 120 }
        assertTrue("the front in the upper half", share(upper, reddish) > 20 && share(upper, bluish) == 0)
        assertTrue("the back in the lower half", share(lower, bluish) > 20 && share(lower, reddish) == 0)

        // the bottom menu's filter enters the filter mode: pages without a filter get the preselected one (the user's default)
        tap(cert.requireView(), cert.getString(R.string.imageFilter))
        idle()
        assertEquals(2, cert.state.getMode())
        val chosen = cert.state.selectedFilter.value!!.size
        assertEquals(listOf(chosen, chosen), cert.state.pages.map { it.scanState.filter?.value })

        // Complete saves the certificate as a document and opens it
        tap(cert.requireView(), cert.getString(R.string.complete))
        waitFor("the document opens") { activity.shown<DocFragment>() != null }
        val docId = activity.shown<DocFragment>()!!.requireArguments().getLong("fi")
        val pages = onIo { AppDatabaseHolder.getDb().fileDao().findPagesByFileId(docId) }
        assertTrue("the document holds the certificate's pages: ${pages.size}", pages.isNotEmpty())
    }
}
