package app.scan

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.camera.core.CameraFrames
import androidx.camera.view.LifecycleCameraController2
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.backend.StubServer
import app.cache.AuthCache
import app.cache.DefaultStore
import app.convert3.UserSession
import app.crop.model.ImgFilter
import app.data.dao.AppDatabaseHolder
import app.helper.scan.loadDocument
import app.ui.MainFragment
import app.ui.scan.CameraFragment
import app.ui.scan.ScanViewModel
import app.ui.scan2.ScanPageState
import com.norvetor.scanner.R
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
 * From the app's start: the main screen's capture button opens the scan camera; two shots (the
 * camera stand-in's image) become the scan's pages, and saving them makes a document whose pages
 * show their edits (one cropped by a quad, one filtered grey).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanCameraFlowTest {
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
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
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

    private fun startAndAgree(): FragmentActivity {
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
        for (i in 0 until 100) {
            idle()
            if (activity.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name) != null) break
            Thread.sleep(50)
        }
        return activity
    }

    /** The camera the capture button opened, with the page state its screen works on. */
    private fun openCamera(activity: FragmentActivity): Pair<CameraFragment, ScanPageState> {
        val main = activity.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name)!!
        main.requireView().findViewById<View>(R.id.imageCapture).performClick()
        idle()
        val camera = activity.supportFragmentManager.fragments.filterIsInstance<CameraFragment>().single()
        val state = CameraFragment::class.java.getDeclaredField("state").apply { isAccessible = true }.get(camera) as ScanPageState
        return camera to state
    }

    @Test
    fun theCaptureButtonOpensTheDocumentCamera() {
        val activity = startAndAgree()
        val (camera, state) = openCamera(activity)
        assertTrue(camera.isResumed)
        assertEquals(0, state.currentMode)
        assertTrue(state.selectedImages.isEmpty())
    }

    @Test
    fun twoShotsSavedAsADocumentShowTheirEdits() {
        // the camera sees a grey table with a sheet, left half red and right half blue
        val px = IntArray(200 * 160) { i ->
            val x = i % 200
            val y = i / 200
            when {
                x !in 40 until 160 || y !in 30 until 130 -> Color.GRAY
                x < 100 -> Color.RED
                else -> Color.BLUE
            }
        }
        val seen = File.createTempFile("camera", ".png")
        seen.outputStream().use { Bitmap.createBitmap(px, 200, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        System.setProperty(CameraFrames.IMAGE_PROPERTY, seen.path)

        val activity = startAndAgree()
        val (camera, state) = openCamera(activity)
        // what the preview does once the camera is bound, and what the screen does on composition
        state.cameraConfig.cameraController = LifecycleCameraController2(activity)
        state.fragmentState.value = camera

        // two presses of the shutter: document mode collects both pages, each in a real file
        onIo { state.acquireImage() }
        onIo { state.acquireImage() }
        assertEquals(2, state.selectedImages.size)
        state.selectedImages.forEach { assertTrue(File(it.originUri.path!!).length() > 0) }

        // "Next": the pages go to the scan shared by the camera and the page screens
        state.launchModeFragment()
        val scan = ViewModelProvider(activity)[ScanViewModel::class.java]
        assertEquals(0, scan.document!!.first)
        assertEquals(2, scan.pages.size)

        // page 1 cropped to the sheet, page 2 filtered grey (as the page screen sets them)
        val quad = Quad(100, 80).apply { setPoints(floatArrayOf(20f, 15f, 80f, 15f, 80f, 65f, 20f, 65f)) }
        scan.pages[0].scanState.crop = quad
        scan.pages[1].scanState.filter = ImgFilter(3)
        val docId = onIo { scan.convertDocument() }
        assertNotEquals(0L, docId)

        val pages = onIo { AppDatabaseHolder.getDb().fileDao().findPagesByFileId(docId) }.sortedBy { it.pageNumber }
        assertEquals(listOf(1, 2), pages.map { it.pageNumber })
        val saved = pages.map { onIo { loadDocument(it.localPath) }!! }
        fun snapshot(i: Int): Bitmap = File(saved[i].path, "snapshot").readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }

        // the cropped page shows only the sheet: red on its left edge, blue on its right, no table
        val cropped = snapshot(0)
        fun redOverBlue(x: Int, y: Int) = cropped.getPixel(x, y).let { Color.red(it) - Color.blue(it) }
        assertTrue(redOverBlue(2, cropped.height / 2) > 150)
        assertTrue(redOverBlue(cropped.width - 3, cropped.height / 2) < -150)
        // the filtered page is grey where the sheet's red half was
        val grey = snapshot(1)
        val p = grey.getPixel(grey.width * 70 / 200, grey.height / 2)
        assertEquals(Color.red(p).toFloat(), Color.green(p).toFloat(), 3f)
        assertEquals(Color.green(p).toFloat(), Color.blue(p).toFloat(), 3f)
    }
}
