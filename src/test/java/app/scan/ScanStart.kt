package app.scan

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.camera.core.CameraFrames
import androidx.camera.view.LifecycleCameraController2
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.backend.StubServer
import app.closeStartVip
import app.home.shownNodes
import app.home.tap
import app.finish
import app.launch
import app.mainScreen
import app.cache.AuthCache
import app.convert3.UserSession
import app.ui.MainFragment
import app.ui.scan.CameraFragment
import app.ui.scan2.ScanPageState
import com.norvetor.scanner.R
import java.io.File
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The texts of the Compose nodes shown under [view]. */
internal fun texts(view: View) = shownNodes(view).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

/** [view] and every view under it. */
internal fun views(view: View): List<View> =
    listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

/** Taps the shown clickable node (a mode tab) whose texts hold [label]. */
internal fun tab(root: View, label: String) = shownNodes(root)
    .single { SemanticsActions.OnClick in it.config && label in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
    .config[SemanticsActions.OnClick].action!!.invoke()

/** The camera's top-bar icons, left to right (back, flash, guides, HD): the clickable nodes without text along its top. */
internal fun topBarIcons(root: View) = shownNodes(root)
    .filter { SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config && it.boundsInRoot.center.y < root.height / 6 }
    .sortedBy { it.boundsInRoot.left }

/** A PNG of [w]×[h] pixels coloured by [color]. */
internal fun picture(w: Int, h: Int, color: (x: Int, y: Int) -> Int): File {
    val file = File.createTempFile("camera", ".png")
    val px = IntArray(w * h) { color(it % w, it / w) }
    file.outputStream().use { Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}

/** A light sheet, tilted, with its corners at [corners] (x,y: top-left, top-right, bottom-right, bottom-left) on a dark desk of 640×480. */
internal fun tiltedSheet(corners: FloatArray): File = picture(640, 480) { x, y ->
    val inside = (0 until 4).all { i ->
        val (ax, ay) = corners[2 * i] to corners[2 * i + 1]
        val (bx, by) = corners[(2 * i + 2) % 8] to corners[(2 * i + 3) % 8]
        (bx - ax) * (y - ay) - (by - ay) * (x - ax) >= 0
    }
    if (inside) Color.rgb(240, 238, 230) else Color.rgb(60, 45, 35)
}

/** The scan tests' start: the app from its launcher intent, the privacy agreed, the camera's stand-in image. */
abstract class ScanStart {
    private var controller: ActivityController<FragmentActivity>? = null
    private var paidToken: String? = null
    val activity: FragmentActivity get() = controller!!.get()
    val fragments: FragmentManager get() = activity.supportFragmentManager

    @Before
    fun firstRun() = app.firstRun()

    @After
    fun close() {
        paidToken?.let { StubServer.setPaid(it, false) }
        finish(controller)
    }

    // The shutter pulses for ever: each frame recomposes it, so the clock moves on in steps.
    fun idle(ms: Long = 1000) = app.idle(ms)

    fun <T> waitFor(what: String, seconds: Int = 60, step: Long = 1000, found: () -> T?): T = app.waitFor(what, seconds, step, found)

    /** Runs [block] on the IO dispatcher while the main looper runs (coil and the camera stand-in finish there). */
    fun <T> onIo(block: suspend () -> T): T = app.onIo(block)

    /** A grey table with a sheet (40..160 × 30..130 of 200×160), left half red and right half blue. */
    fun sheet(): File = picture(200, 160) { x, y ->
        when {
            x !in 40 until 160 || y !in 30 until 130 -> Color.GRAY
            x < 100 -> Color.RED
            else -> Color.BLUE
        }
    }

    /** Starts the app with the camera seeing [image], agrees to the privacy terms and gives the main screen. */
    fun startApp(image: File, closeStartVip: Boolean = false): MainFragment {
        System.setProperty(CameraFrames.IMAGE_PROPERTY, image.path)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        controller = launch()
        val main = activity.mainScreen()
        if (closeStartVip) activity.closeStartVip()
        return main
    }

    /** Closes the start-up VIP page and makes the guest's account VIP on the stub server. */
    fun becomeVip(main: MainFragment) {
        activity.closeStartVip()
        paidToken = waitFor("a session") { AuthCache.getToken()?.takeIf { it.isNotEmpty() } }
        StubServer.setPaid(paidToken!!, true)
        main.lifecycleScope.launch { UserSession.loadActiveUser() }
        waitFor("the session shows the VIP") { UserSession.userState.value?.getOrNull()?.raw?.vip?.status?.takeIf { it } }
    }

    /** The camera shown, with the page state its screen works on. */
    internal fun camera(): Pair<CameraFragment, ScanPageState> {
        val camera = waitFor("the camera", step = 50) { fragments.fragments.filterIsInstance<CameraFragment>().singleOrNull()?.takeIf { it.isResumed } }
        return camera to (CameraFragment::class.java.getDeclaredField("state").apply { isAccessible = true }.get(camera) as ScanPageState)
    }

    /** From the start (the VIP page closed), Home's Scan document opens the camera seeing [image]; it is given once its preview is bound. */
    internal fun openScanCamera(image: File = sheet()): Pair<CameraFragment, ScanPageState> {
        val main = startApp(image, closeStartVip = true)
        tap(main.requireView(), main.getString(R.string.scanDoc))
        val (camera, state) = camera()
        waitFor("the preview's camera", step = 50) { state.cameraConfig.boundControllerValue }
        return camera to state
    }

    /** The camera as its preview leaves it once bound (for tests that shoot through the state, without its screen). */
    internal fun boundCamera(): Pair<CameraFragment, ScanPageState> = camera().also { (camera, state) ->
        state.cameraConfig.cameraController = LifecycleCameraController2(activity)
        state.fragmentState.value = camera
    }
}
