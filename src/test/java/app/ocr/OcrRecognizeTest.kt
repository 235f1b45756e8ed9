/*
 * Runs OCR in the launched app under Robolectric. Each test clears the store, starts the package's
 * launcher activity and clicks the agree text in the latest dialog. It then draws printed lines
 * into a temporary PNG and passes the PNG to SdkRegistry's FileOps.writeText. A successful result
 * carries a list of OcrWord, and a Failure is returned when the network is switched off. The
 * launched activity is torn down after every test.
 */
package app.ocr

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.cache.DefaultStore
import app.core.Failure
import app.sdk.OcrWord
import app.sdk.SdkRegistry
import com.norvetor.scanner.R
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Recognition from the app's start: agreeing to the privacy terms starts the OCR SDK entry, and
 * the registry's FileOps recognises an image through the engine stand-in (Tesseract).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OcrRecognizeTest {

    @Before
    fun firstRun() {
        // Clears the store before each test so every launch starts from the same empty store.
        DefaultStore.store.clearAll()
    }

    /**
     * Set by startAndAgree and read by destroyStarted; it stays null in a test that never launches
     * an activity.
     */
    private var started: org.robolectric.android.controller.ActivityController<FragmentActivity>? = null

    /** A MainActivity left alive would keep taking the navigator's requests and its Compose work in later tests. */
    @org.junit.After
    fun destroyStarted() {
        // When nothing was started the safe calls skip all three steps; otherwise the lifecycle
        // runs pause, stop, destroy in that order.
        started?.pause()?.stop()?.destroy()
        // Lets main-looper work posted during teardown run before the next test begins.
        idle()
    }

    private fun idle() {
        // Runs every main-looper task due within the next simulated second, including delayed
        // callbacks up to that delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun startAndAgree(): FragmentActivity {
        val app = RuntimeEnvironment.getApplication()
        // The launcher intent names the activity class, so whatever activity the manifest marks as
        // the launcher is started; the !! fails the test if there is none.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<FragmentActivity>
        // setup() drives the activity through create, start and resume, and the controller is kept
        // in started for teardown.
        val activity = Robolectric.buildActivity(activityClass, intent).setup().also { started = it }.get()
        idle()
        // Expects the latest dialog to hold the textAgree view; clicking it is the agreement that
        // starts the SDK entry.
        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<TextView>(R.id.textAgree).performClick()
        idle()
        return activity
    }

    private fun image(vararg lines: String): File {
        // The height is 120 plus 110 per line: two lines give 900x340, and no lines give a plain
        // white 900x120 image.
        val bitmap = Bitmap.createBitmap(900, 120 + 110 * lines.size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 72f }
        // Baselines fall at y = 140, 250 and so on, so the 72-pixel lines are spaced apart and
        // stay inside the bitmap.
        lines.forEachIndexed { i, line -> canvas.drawText(line, 60f, 140f + 110f * i, paint) }
        val file = File.createTempFile("ocr", ".png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    @Test
    fun recognisesTwoLinesOfPrintedText() {
        startAndAgree()
        // runBlocking holds the test thread until the suspending writeText returns its result.
        val result = runBlocking { SdkRegistry.getFileOps().writeText(image("Hello World", "Scanner Test"), "CHN_ENG") }
        assertTrue(result.toString(), result.isSuccess)
        val words = result.value as List<OcrWord>
        assertEquals(listOf("Hello World", "Scanner Test"), words.map { it.text })
        // Words come back top to bottom, and each has a box of positive size.
        assertTrue(words[0].top < words[1].top && words[0].width > 0 && words[0].height > 0)
    }

    @Test
    fun offlineRecognitionFailsWithCodeOne() {
        startAndAgree()
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // The default-network flag and the active network info are both cleared, so the
        // connectivity check finds no network.
        shadowOf(connectivity).setDefaultNetworkActive(false)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val result = runBlocking { SdkRegistry.getFileOps().writeText(image("Hello World"), "ENG") }
        val failure = result.value as Failure
        assertEquals(1, failure.code)
        assertEquals("Network unavailable, please check your connection", failure.message)
    }

    @Test
    fun aBlankImageGivesNoWords() {
        startAndAgree()
        // With no lines the image is blank, and the expected outcome is an empty word list rather
        // than a Failure.
        val result = runBlocking { SdkRegistry.getFileOps().writeText(image(), "ENG") }
        assertEquals(emptyList<OcrWord>(), result.value)
    }
}
