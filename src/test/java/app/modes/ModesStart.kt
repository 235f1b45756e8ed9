package app.modes

import android.graphics.Bitmap
import android.os.Looper
import android.widget.TextView
import androidx.camera.core.CameraFrames
import androidx.camera.view.LifecycleCameraController2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.backend.StubServer
import app.cache.AuthCache
import app.cache.DefaultStore
import app.convert3.UserSession
import app.home.tap
import app.ui.MainFragment
import app.ui.scan.CameraFragment
import app.ui.scan2.ScanPageState
import com.norvetor.scanner.R
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * The modes tests' shared start: the app from its launcher intent, the agreement, the main screen
 * with its start-up VIP page closed, a VIP user (no reward or splash gates), then a tool's camera.
 * [reset] before and [close] after each test put back the shared statics it touches.
 */
internal class ModesStart {
    var controller: ActivityController<FragmentActivity>? = null

    fun reset() {
        DefaultStore.store.clearAll()
        AuthCache.store.clearAll()
        StubServer.start()
        @Suppress("UNCHECKED_CAST")
        UserSession.userLiveData.value = app.core.Result.EMPTY as app.core.Result<app.convert3.User>
    }

    fun close() {
        StubServer.setPaid(AuthCache.getToken(), false)
        System.clearProperty(CameraFrames.IMAGE_PROPERTY)
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        reset()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    fun waitFor(what: String, seconds: Int = 30, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < deadline) {
            idle()
            if (done()) return
            Thread.sleep(50)
        }
        assertTrue(what, done())
    }

    /** The main screen of a started app, its user made VIP. */
    fun startAsVip(): MainFragment {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        // The camera screen's shutter pulse is endless: with animations off, an idle of the main looper returns.
        android.provider.Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).setup()
        val activity = controller!!.get()
        idle()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<TextView>(R.id.textAgree).performClick()
        waitFor("the main screen shows", 60) { activity.shown<MainFragment>() != null }
        waitFor("the start-up VIP page") { activity.shown<app.ui.mine.JoinVipFragment>() != null }
        activity.shown<app.ui.mine.JoinVipFragment>()!!.close()
        idle()
        waitFor("the start signs in") { AuthCache.getToken().isNotEmpty() }
        StubServer.setPaid(AuthCache.getToken(), true)
        runBlocking { UserSession.loadActiveUser() }
        return activity.shown<MainFragment>()!!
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
