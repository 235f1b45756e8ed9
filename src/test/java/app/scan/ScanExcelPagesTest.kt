package app.scan

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.widget.TextView
import androidx.camera.core.CameraFrames
import androidx.camera.view.LifecycleCameraController2
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.backend.StubServer
import app.cache.AuthCache
import app.cache.DefaultStore
import app.convert3.UserSession
import app.home.tap
import app.ui.MainFragment
import app.ui.mine.JoinVipFragment
import app.ui.scan.CameraFragment
import app.ui.scan.ImgProcFragment2
import app.ui.scan.excel.ExcelFragment
import app.ui.scan2.PageEditorState
import app.ui.scan2.ScanPageState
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * From the app's start: the Tools tab's table-to-Excel opens the camera in mode 3; with the
 * multi-page switch on, two shots go to the pages screen (ImgProcFragment2), whose Next (code 80)
 * saves the pages and opens the Excel screen over their tables, for a VIP user.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanExcelPagesTest {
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

    private fun <T> waitFor(what: String, get: () -> T?): T {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            get()?.let { return it }
            Thread.sleep(20)
        }
        return get() ?: throw AssertionError("timed out: $what")
    }

    @Test
    fun nextOnTheExcelPagesOpensTheExcelScreenOverThePages() {
        val image = File.createTempFile("camera", ".png")
        image.outputStream().use { Bitmap.createBitmap(IntArray(80 * 60) { Color.GRAY }, 80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        System.setProperty(CameraFrames.IMAGE_PROPERTY, image.path)
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<FragmentActivity>
        // Animations off (as on a test device): the camera screen's shutter pulse would ask for frames for ever.
        android.provider.Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        controller = Robolectric.buildActivity(activityClass, intent).setup()
        idle()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<TextView>(R.id.textAgree).performClick()
        val activity = controller!!.get()
        val fragments = activity.supportFragmentManager
        val main = waitFor("the main screen") { fragments.findFragmentByTag(MainFragment::class.java.name) }
        // the start-up VIP page for the guest is closed; then the account turns VIP
        waitFor("the start-up VIP page") { fragments.fragments.filterIsInstance<JoinVipFragment>().firstOrNull() }.close()
        idle()
        waitFor("a session") { AuthCache.getToken()?.takeIf { it.isNotEmpty() } }
        paidToken = AuthCache.getToken()
        StubServer.setPaid(paidToken!!, true)
        main.lifecycleScope.launch { UserSession.loadActiveUser() }
        waitFor("the session shows the VIP") { UserSession.userState.value?.getOrNull()?.raw?.vip?.status?.takeIf { it } }

        tap(main.requireView(), main.getString(R.string.more))
        idle()
        tap(main.requireView(), main.getString(R.string.tool_scan_excel))
        idle()
        val camera = waitFor("the camera") { fragments.fragments.filterIsInstance<CameraFragment>().singleOrNull() }
        val cameraState = CameraFragment::class.java.getDeclaredField("state").apply { isAccessible = true }.get(camera) as ScanPageState
        assertEquals(3, cameraState.currentMode)
        cameraState.cameraConfig.cameraController = LifecycleCameraController2(activity)
        cameraState.fragmentState.value = camera
        // the multi-page switch, then two presses of the shutter and Next
        cameraState.setCropMode(true)
        camera.lifecycleScope.launch { cameraState.acquireImage() }
        waitFor("one page") { cameraState.selectedImages.takeIf { it.size == 1 } }
        camera.lifecycleScope.launch { cameraState.acquireImage() }
        waitFor("two pages") { cameraState.selectedImages.takeIf { it.size == 2 } }
        cameraState.launchModeFragment()
        val pages = waitFor("the pages screen") { fragments.fragments.filterIsInstance<ImgProcFragment2>().singleOrNull() }
        val state = ImgProcFragment2::class.java.getDeclaredField("state").apply { isAccessible = true }.get(pages) as PageEditorState
        waitFor("the screen's pages") { state.pages.takeIf { it.size == 2 } }
        state.fragmentRef.value = pages

        state.onKeyEvent(80)
        val excel = waitFor("the Excel screen") { fragments.fragments.filterIsInstance<ExcelFragment>().singleOrNull() }
        val items = excel.requireArguments().getStringArrayList(ExcelFragment.ARG_ITEMS)!!
        // one item a page, each page's table (none recognised yet: the screen's placeholders)
        assertEquals(listOf(null, null), items)
        // the pages were saved first: each folder holds its snapshot
        state.pages.forEach { assertTrue(File(it.path, "snapshot").length() > 0) }
    }
}
