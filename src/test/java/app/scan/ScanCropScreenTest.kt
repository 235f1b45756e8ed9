package app.scan

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.widget.TextView
import androidx.camera.core.CameraFrames
import androidx.camera.view.LifecycleCameraController2
import androidx.fragment.app.FragmentActivity
import app.backend.StubServer
import app.crop.CropState
import app.home.shownNodes
import app.home.tap
import android.view.View
import android.graphics.BitmapFactory
import android.os.SystemClock
import android.view.MotionEvent
import app.ui.mine.JoinVipFragment
import app.ui.scan.excel.ExcelFragment
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.widget.crop.CropImageView
import appx.ad.BannerView
import app.ui.scan.crop.ImgCropFragment
import app.cache.AuthCache
import app.cache.DefaultStore
import app.convert3.UserSession
import app.crop.model.CropAction
import app.ui.MainFragment
import app.ui.scan.CameraFragment
import app.ui.scan2.ScanPageState
import com.norvetor.scanner.R
import java.io.File
import java.time.Duration
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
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
 * From the app's start: the Tools tab's object count opens the camera in mode 4, one shot opens the
 * crop screen on that page with its content (Next, the page's crop view, the banner, the bottom menu), whose
 * items set the page's crop: All the full image, Auto the auto crop by the detected corners, Rotate
 * a quarter turn more, which turns the crop view too.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanCropScreenTest {
    private var controller: ActivityController<FragmentActivity>? = null
    private var paidToken: String? = null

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
        System.clearProperty(CameraFrames.IMAGE_PROPERTY)
        paidToken?.let { StubServer.setPaid(it, false) }
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        @Suppress("UNCHECKED_CAST")
        UserSession.userLiveData.value = app.core.Result.EMPTY as app.core.Result<app.convert3.User>
        AuthCache.store.clearAll()
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun <T> waitFor(what: () -> T?): T {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            what()?.let { return it }
            Thread.sleep(20)
        }
        return what() ?: throw AssertionError("timed out")
    }

    @Test
    fun theCropMenuSetsThePagesCrop() {
        val image = File.createTempFile("camera", ".png")
        image.outputStream().use { Bitmap.createBitmap(IntArray(80 * 60) { Color.GRAY }, 80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        System.setProperty(CameraFrames.IMAGE_PROPERTY, image.path)
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<FragmentActivity>
        // The camera screen's shutter pulse is endless: with animations off, an idle of the main looper returns.
        android.provider.Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        controller = Robolectric.buildActivity(activityClass, intent).setup()
        idle()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<TextView>(R.id.textAgree).performClick()
        val activity = controller!!.get()
        val fragments = activity.supportFragmentManager
        val main = waitFor { fragments.findFragmentByTag(MainFragment::class.java.name) }

        // Home's "More" shows the Tools tab; its object count opens the camera in mode 4
        tap(main.requireView(), main.getString(R.string.more))
        idle()
        tap(main.requireView(), main.getString(R.string.tool_scan_count))
        idle()
        val camera = fragments.fragments.filterIsInstance<CameraFragment>().single()
        val cameraState = CameraFragment::class.java.getDeclaredField("state").apply { isAccessible = true }.get(camera) as ScanPageState
        assertEquals(4, cameraState.currentMode)
        cameraState.cameraConfig.cameraController = LifecycleCameraController2(activity)
        cameraState.fragmentState.value = camera

        // one shot (the shutter runs it on the screen's main scope): the crop screen opens on that page
        camera.lifecycleScope.launch { cameraState.acquireImage() }
        val crop = waitFor { fragments.fragments.filterIsInstance<ImgCropFragment>().singleOrNull() }
        val state = ImgCropFragment::class.java.getDeclaredField("state").apply { isAccessible = true }.get(crop) as CropState
        assertEquals(1, state.pages.size)
        val page = state.currentPage!!

        // the screen's content: the action bar's Next, the page's crop view, the bottom menu
        val screen = crop.requireView()
        waitFor { shownNodes(screen).firstOrNull { "Next" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } } }
        waitFor { views(screen).filterIsInstance<CropImageView>().singleOrNull() }
        // and, for a guest, the banner over the menu (slot 1002-2-6)
        waitFor { views(screen).filterIsInstance<BannerView>().singleOrNull { it.slotId == "1002-2-6" && it.isShown } }

        // All (100) sets the whole image, Auto (110) the auto crop, as the items are named
        tap(screen, "All")
        idle()
        assertEquals(CropAction.FULL, page.scanState.crop)
        tap(screen, "Auto")
        idle()
        assertEquals(CropAction.AUTO, page.scanState.crop)
        // Rotate (120) twice: the page is turned by 180
        tap(screen, "Rotate")
        idle()
        tap(screen, "Rotate")
        assertEquals(180f, page.scanState.rotate)
    }

    @Test
    fun nextSavesThePageCroppedByTheQuadDraggedOnTheCropScreen() {
        // the shot: left half red, right half blue
        val image = File.createTempFile("camera", ".png")
        image.outputStream().use { Bitmap.createBitmap(IntArray(80 * 60) { if (it % 80 < 40) Color.RED else Color.BLUE }, 80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        System.setProperty(CameraFrames.IMAGE_PROPERTY, image.path)
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        android.provider.Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).setup()
        idle()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<TextView>(R.id.textAgree).performClick()
        val activity = controller!!.get()
        val fragments = activity.supportFragmentManager
        val main = waitFor { fragments.findFragmentByTag(MainFragment::class.java.name) }
        // the start-up VIP page for the guest is closed; then the account turns VIP (the Excel step asks for it)
        waitFor { fragments.fragments.filterIsInstance<JoinVipFragment>().firstOrNull() }.close()
        idle()
        paidToken = waitFor { AuthCache.getToken()?.takeIf { it.isNotEmpty() } }
        StubServer.setPaid(paidToken!!, true)
        main.lifecycleScope.launch { UserSession.loadActiveUser() }
        waitFor { UserSession.userState.value?.getOrNull()?.raw?.vip?.status?.takeIf { it } }

        // Tools tab, table to Excel: the camera in mode 3; one shot opens the crop screen
        tap(main.requireView(), main.getString(R.string.more))
        idle()
        tap(main.requireView(), main.getString(R.string.tool_scan_excel))
        idle()
        val camera = waitFor { fragments.fragments.filterIsInstance<CameraFragment>().singleOrNull() }
        val cameraState = CameraFragment::class.java.getDeclaredField("state").apply { isAccessible = true }.get(camera) as ScanPageState
        assertEquals(3, cameraState.currentMode)
        cameraState.cameraConfig.cameraController = LifecycleCameraController2(activity)
        cameraState.fragmentState.value = camera
        camera.lifecycleScope.launch { cameraState.acquireImage() }
        val crop = waitFor { fragments.fragments.filterIsInstance<ImgCropFragment>().singleOrNull() }
        val screen = crop.requireView()
        val page = (ImgCropFragment::class.java.getDeclaredField("state").apply { isAccessible = true }.get(crop) as CropState).currentPage!!

        // the crop view finds the page's corners (the whole shot); its two left corners are dragged to x = 50
        val cropView = waitFor { views(screen).filterIsInstance<CropImageView>().singleOrNull()?.takeIf { it.cropArea != null } }
        val quad = cropView.cropArea
        val scale = quad.width / 80f
        drag(cropView, quad.points[0].x, quad.points[0].y, 50 * scale, 0f)
        drag(cropView, quad.points[3].x, quad.points[3].y, 50 * scale, quad.height.toFloat())
        idle()
        assertEquals(quad, page.scanState.crop)

        // Next saves the page and opens the Excel screen; the saved page shows only the quad's inside: blue
        tap(screen, "Next")
        waitFor { fragments.fragments.filterIsInstance<ExcelFragment>().singleOrNull() }
        val saved = BitmapFactory.decodeFile(File(page.path, "snapshot").path)
        for (x in listOf(1, saved.width - 2)) {
            val px = saved.getPixel(x, saved.height / 2)
            assertTrue("blue at $x: ${Integer.toHexString(px)}", Color.red(px) < 60 && Color.blue(px) > 190)
        }
    }

    private fun drag(view: CropImageView, fromX: Float, fromY: Float, toX: Float, toY: Float) {
        val from = view.coord.toViewPoint(fromX, fromY)
        val to = view.coord.toViewPoint(toX, toY)
        val t = SystemClock.uptimeMillis()
        for ((action, p) in listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to)) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, p.x, p.y, 0))
        }
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
