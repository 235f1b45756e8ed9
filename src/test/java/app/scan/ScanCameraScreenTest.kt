package app.scan

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.widget.TextView
import androidx.camera.core.CameraFrames
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.fragment.app.FragmentActivity
import app.backend.StubServer
import app.cache.AuthCache
import app.cache.DefaultStore
import app.convert3.UserSession
import app.home.shownNodes
import app.home.tap
import app.ui.MainFragment
import app.ui.mine.JoinVipFragment
import app.ui.scan.CameraFragment
import app.ui.scan.ImgProcFragment
import app.ui.scan2.ScanPageState
import com.norvetor.scanner.R
import java.io.File
import java.time.Duration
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
 * From the app's start: Home's Scan document opens the camera's own screen, whose preview shows
 * the stand-in camera; its shutter takes the shot, and the thumbnail's tap opens the page screen
 * on it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanCameraScreenTest {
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
        System.clearProperty(CameraFrames.IMAGE_PROPERTY)
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun <T> waitFor(what: String, seconds: Int = 30, found: () -> T?): T {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < deadline) {
            idle()
            found()?.let { return it }
            Thread.sleep(20)
        }
        return found() ?: throw AssertionError(what)
    }

    @Test
    fun theShutterTakesTheShotThatThePageScreenShows() {
        // the camera sees a sheet, left half red and right half blue
        val px = IntArray(200 * 160) { i -> if (i % 200 < 100) Color.RED else Color.BLUE }
        val seen = File.createTempFile("camera", ".png")
        seen.outputStream().use { Bitmap.createBitmap(px, 200, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        System.setProperty(CameraFrames.IMAGE_PROPERTY, seen.path)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<FragmentActivity>
        controller = Robolectric.buildActivity(activityClass, intent).setup()
        idle()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<TextView>(R.id.textAgree).performClick()
        val activity = controller!!.get()
        val fragments = activity.supportFragmentManager
        waitFor("the main screen", 60) { fragments.findFragmentByTag(MainFragment::class.java.name) }
        waitFor("the start-up VIP page") { fragments.fragments.filterIsInstance<JoinVipFragment>().firstOrNull() }.close()
        idle()

        tap(activity.window.decorView, activity.getString(R.string.scanDoc))
        val camera = waitFor("the camera") { fragments.fragments.filterIsInstance<CameraFragment>().singleOrNull()?.takeIf { it.isResumed } }
        val state = CameraFragment::class.java.getDeclaredField("state").apply { isAccessible = true }.get(camera) as ScanPageState
        // the preview is bound to the stand-in camera
        waitFor("the preview's camera") { state.cameraConfig.boundControllerValue }

        // the shutter: the clickable node without text nearest the bottom middle of the screen
        val root = camera.requireView()
        val shutter = shownNodes(root)
            .filter { SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config }
            .filter { it.boundsInRoot.center.y > root.height / 2 }
            .minBy { kotlin.math.abs(it.boundsInRoot.center.x - root.width / 2f) }
        shutter.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor("the shot") { state.selectedImages.singleOrNull() }

        // the thumbnail (its badge counts one page) opens the page screen on the shot
        tap(root, "1")
        val screen = waitFor("the page screen") { fragments.fragments.filterIsInstance<ImgProcFragment>().singleOrNull() }
        val page = waitFor("the page") { screen.state.pages.singleOrNull() }
        val shot = BitmapFactory.decodeFile(File(page.originUri.path!!).path)
        assertEquals(200f / 160f, shot.width.toFloat() / shot.height, 0.02f)
        assertTrue(Color.red(shot.getPixel(shot.width / 4, shot.height / 2)) > 200)
        assertTrue(Color.blue(shot.getPixel(shot.width * 3 / 4, shot.height / 2)) > 200)
    }
}
