package app.ads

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
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.backend.StubServer
import app.cache.AdConfigStore
import app.cache.AuthCache
import app.cache.DefaultStore
import app.convert3.UserSession
import app.home.tap
import app.ui.MainFragment
import app.ui.mine.JoinVipFragment
import app.ui.scan.CameraFragment
import app.ui.scan.ocr.OcrFragment
import app.ui.scan2.ScanPageState
import appx.ad.BannerView
import com.norvetor.scanner.R
import java.io.File
import java.time.Duration
import kotlinx.coroutines.launch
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
 * The compose banner (compose2 BannerAd) in a running screen: a guest's OCR page screen shows the
 * stand-in's ad in its bottom banner, slot 1002-2-6.
 */
@RunWith(RobolectricTestRunner::class)
class AdsOcrBannerTest {

    private var started: ActivityController<FragmentActivity>? = null

    @Before
    @Suppress("UNCHECKED_CAST")
    fun start() {
        DefaultStore.store.clearAll()
        AdConfigStore.store.clearAll()
        AuthCache.store.clearAll()
        StubServer.start()
        UserSession.userLiveData.value = app.core.Result.EMPTY as app.core.Result<app.convert3.User>
    }

    @After
    fun destroyStarted() {
        System.clearProperty(CameraFrames.IMAGE_PROPERTY)
        started?.takeUnless { it.get().isDestroyed }?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun idle(millis: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done()) {
            assertTrue("waited for $what", System.currentTimeMillis() < deadline)
            idle()
            Thread.sleep(20)
        }
    }

    private fun <T : Fragment> find(fm: FragmentManager, type: Class<T>): T? {
        for (f in fm.fragments) {
            if (type.isInstance(f)) return type.cast(f)
            find(f.childFragmentManager, type)?.let { return it }
        }
        return null
    }

    /** The ad SDK stand-in's placeholder view, anywhere under [view]. */
    private fun placeholder(view: View?): View? = when {
        view is TextView && view.text == "Ad" -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { placeholder(view.getChildAt(it)) }
        else -> null
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun theOcrPageScreenShowsItsBanner() {
        val seen = File.createTempFile("camera", ".png")
        seen.outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { Canvas(this).drawColor(Color.WHITE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        System.setProperty(CameraFrames.IMAGE_PROPERTY, seen.path)
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).setup().also { started = it }.get()
        idle(1000)
        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<View>(R.id.textAgree).performClick()
        waitFor("the start-up VIP page") { find(activity.supportFragmentManager, JoinVipFragment::class.java) != null }
        find(activity.supportFragmentManager, JoinVipFragment::class.java)!!.close()
        idle()

        // Home's OCR tool, one shot, on to the OCR page screen
        val main = activity.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name) as MainFragment
        tap(main.requireView(), main.getString(R.string.ocr))
        waitFor("the camera") { find(activity.supportFragmentManager, CameraFragment::class.java) != null }
        val camera = find(activity.supportFragmentManager, CameraFragment::class.java)!!
        val state = CameraFragment::class.java.getDeclaredField("state").apply { isAccessible = true }.get(camera) as ScanPageState
        state.cameraConfig.cameraController = LifecycleCameraController2(activity)
        state.fragmentState.value = camera
        var shot = false
        activity.lifecycleScope.launch { state.acquireImage(); shot = true }
        waitFor("the shot") { shot }
        state.launchModeFragment()
        waitFor("the OCR page screen") { find(activity.supportFragmentManager, OcrFragment::class.java)?.view != null }

        val screen = find(activity.supportFragmentManager, OcrFragment::class.java)!!.requireView()
        waitFor("the banner ad") { placeholder(screen) != null }
        val banner = generateSequence(placeholder(screen)!!.parent) { it.parent }.filterIsInstance<BannerView>().first()
        assertEquals("1002-2-6", banner.slotId)
        assertTrue(banner.isShown)
    }
}
