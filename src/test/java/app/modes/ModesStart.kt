package app.modes

import android.graphics.Bitmap
import androidx.camera.core.CameraFrames
import androidx.camera.view.LifecycleCameraController2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.backend.StubServer
import app.cache.AuthCache
import app.closeStartVip
import app.finish
import app.firstRun
import app.launch
import app.mainScreen
import app.convert3.UserSession
import app.home.tap
import app.ui.MainFragment
import app.ui.scan.CameraFragment
import app.ui.scan2.ScanPageState
import java.io.File
import kotlinx.coroutines.runBlocking
import org.robolectric.android.controller.ActivityController

/**
 * The modes tests' shared start: the app from its launcher intent, the agreement, the main screen
 * with its start-up VIP page closed, a VIP user (no reward or splash gates), then a tool's camera.
 * [reset] before and [close] after each test put back the shared statics it touches.
 */
internal class ModesStart {
    var controller: ActivityController<FragmentActivity>? = null

    fun reset() = firstRun()

    fun close() {
        StubServer.setPaid(AuthCache.getToken(), false)
        finish(controller)
        reset()
    }

    fun idle() = app.idle()

    fun waitFor(what: String, seconds: Int = 30, done: () -> Boolean) { app.waitFor(what, seconds, found = done) }

    /** The main screen of a started app, its user made VIP. */
    fun startAsVip(): MainFragment {
        controller = launch()
        val activity = controller!!.get()
        val main = activity.mainScreen()
        activity.closeStartVip()
        waitFor("the start signs in") { AuthCache.getToken().isNotEmpty() }
        StubServer.setPaid(AuthCache.getToken(), true)
        runBlocking { UserSession.loadActiveUser() }
        return main
    }

    /** Taps [labels] in turn on the main screen; the last opens the camera, whose state is returned. */
    fun openCamera(main: MainFragment, vararg labels: Int): ScanPageState {
        val activity = main.requireActivity()
        for (label in labels) {
            tap(main.requireView(), main.getString(label))
            idle()
        }
        return cameraShown(activity)
    }

    /** The state of the camera screen that shows (or comes up) in [activity], but [earlier], as a bound camera has it. */
    fun cameraShown(activity: FragmentActivity, earlier: Collection<Fragment> = emptyList()): ScanPageState {
        fun camera() = activity.supportFragmentManager.fragments.filterIsInstance<CameraFragment>().firstOrNull { it.isResumed && it !in earlier }
        waitFor("the camera shows") { camera() != null }
        val camera = camera()!!
        val state = CameraFragment::class.java.getDeclaredField("state").apply { isAccessible = true }.get(camera) as ScanPageState
        // what the preview does once the camera is bound, and the camera screen on composition
        state.cameraConfig.cameraController = LifecycleCameraController2(activity)
        state.fragmentState.value = camera
        return state
    }

    /** The next shot of the camera stand-in is [picture]. */
    fun cameraSees(picture: Bitmap) {
        val file = File.createTempFile("shot", ".png")
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        System.setProperty(CameraFrames.IMAGE_PROPERTY, file.path)
    }
}

inline fun <reified T : Fragment> FragmentActivity.shown(): T? =
    supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isResumed }
