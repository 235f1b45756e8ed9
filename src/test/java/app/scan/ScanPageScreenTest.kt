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
import app.backend.StubServer
import app.cache.AuthCache
import app.cache.DefaultStore
import app.convert3.UserSession
import app.crop.model.CropAction
import app.crop.model.ImgFilter
import app.data.dao.AppDatabaseHolder
import app.helper.scan.loadDocument
import app.ui.MainFragment
import app.ui.doc.DocFragment
import app.ui.scan.CameraFragment
import app.ui.scan.ImgProcFragment
import app.ui.scan2.ClickActionLambda
import app.ui.scan2.ScanPageState
import com.norvetor.scanner.R
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.put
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
 * From the app's start: two shots in the document camera, "Next" opens the page screen
 * (ImgProcFragment); there one page is cropped and turned, one filtered, and its complete click
 * saves the document and opens the document screen, whose pages show those edits.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanPageScreenTest {
    private var controller: ActivityController<FragmentActivity>? = null

    @Before
    fun firstRun() {
        DefaultStore.store.clearAll()
        AuthCache.store.clearAll()
        StubServer.start()
        // the server's ad policy: no reward ad before a scan is saved
        StubServer.adRules = buildJsonArray { addJsonObject { put("ap_id", "1002-3-10"); put("enabled", 0) } }
        @Suppress("UNCHECKED_CAST")
        UserSession.userLiveData.value = app.core.Result.EMPTY as app.core.Result<app.convert3.User>
    }

    @After
    fun close() {
        System.clearProperty(CameraFrames.IMAGE_PROPERTY)
        StubServer.adRules = JsonArray(emptyList())
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun <T> onIo(block: suspend () -> T): T {
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return runBlocking { job.await() }
    }

    private fun <T> waitFor(what: () -> T?): T {
        for (i in 0 until 300) {
            idle()
            what()?.let { return it }
            Thread.sleep(20)
        }
        return what()!!
    }

    private fun cameraImage(): File {
        // a grey table with a sheet, left half red and right half blue
        val px = IntArray(200 * 160) { i ->
            val x = i % 200
            val y = i / 200
            when {
                x !in 40 until 160 || y !in 30 until 130 -> Color.GRAY
                x < 100 -> Color.RED
                else -> Color.BLUE
            }
        }
        val file = File.createTempFile("camera", ".png")
        file.outputStream().use { Bitmap.createBitmap(px, 200, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    @Test
    fun pagesEditedOnThePageScreenAreSavedAsADocument() {
        System.setProperty(CameraFrames.IMAGE_PROPERTY, cameraImage().path)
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
        val main = waitFor { fragments.findFragmentByTag(MainFragment::class.java.name) }

        // the capture button opens the document camera; two presses of its shutter
        main.requireView().findViewById<View>(R.id.imageCapture).performClick()
        idle()
        val camera = fragments.fragments.filterIsInstance<CameraFragment>().single()
        val cameraState = CameraFragment::class.java.getDeclaredField("state").apply { isAccessible = true }.get(camera) as ScanPageState
        cameraState.cameraConfig.cameraController = LifecycleCameraController2(activity)
        cameraState.fragmentState.value = camera
        onIo { cameraState.acquireImage() }
        onIo { cameraState.acquireImage() }

        // "Next" (the thumbnails' click) opens the page screen on both pages
        ClickActionLambda(cameraState, 0)()
        val screen = waitFor { fragments.fragments.filterIsInstance<ImgProcFragment>().singleOrNull() }
        val state = screen.state
        waitFor { state.pages.size.takeIf { it == 2 } }
        state.fragmentRef.value = screen

        // page 1: cropped to the sheet, then turned once; page 2: filtered grey
        state.onKeyEvent(100)
        assertEquals(CropAction.FULL, state.pages[0].scanState.crop)
        state.pages[0].scanState.crop = Quad(100, 80).apply { setPoints(floatArrayOf(20f, 15f, 80f, 15f, 80f, 65f, 20f, 65f)) }
        state.onKeyEvent(120)
        assertEquals(90f, state.pages[0].scanState.rotate)
        state.pages[1].scanState.filter = ImgFilter(3)

        // the complete click saves the document and opens the document screen
        ClickActionLambda(state, 6)()
        val doc = waitFor { fragments.fragments.filterIsInstance<DocFragment>().singleOrNull() }
        val docId = doc.requireArguments().getLong("fi")
        assertTrue(docId != 0L)
        assertTrue(fragments.fragments.none { it is ImgProcFragment || it is CameraFragment })

        val pages = onIo { AppDatabaseHolder.getDb().fileDao().findPagesByFileId(docId) }.sortedBy { it.pageNumber }
        assertEquals(2, pages.size)
        val saved = pages.map { onIo { loadDocument(it.localPath) }!! }
        fun snapshot(i: Int): Bitmap = File(saved[i].path, "snapshot").readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }

        // the sheet turned clockwise: taller than wide, its red half on top, its blue half below
        val turned = snapshot(0)
        assertTrue(turned.height > turned.width)
        fun redOverBlue(x: Int, y: Int) = turned.getPixel(x, y).let { Color.red(it) - Color.blue(it) }
        assertTrue(redOverBlue(turned.width / 2, 2) > 150)
        assertTrue(redOverBlue(turned.width / 2, turned.height - 3) < -150)
        // the filtered page is grey where the sheet's red half was
        val grey = snapshot(1)
        val p = grey.getPixel(grey.width * 70 / 200, grey.height / 2)
        assertEquals(Color.red(p).toFloat(), Color.green(p).toFloat(), 3f)
        assertEquals(Color.green(p).toFloat(), Color.blue(p).toFloat(), 3f)
    }
}
