package app.scan

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import app.crop.model.CropAction
import app.crop.model.ImgFilter
import app.helper.scan.ScanDocument
import app.helper.scan.ScanPageInfo
import app.helper.scan.loadDocument
import app.scan.Quad
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** A scanned page keeps its edits in its folder: the info, the origin image and a snapshot showing the edits. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanDocumentTest {
    private fun <T> onIo(block: suspend () -> T): T {
        // coil finishes a request on the main thread: keep the main looper running meanwhile.
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return runBlocking { job.await() }
    }

    @Test
    fun flushWritesTheEditedSnapshotAndTheInfoReadsBack() {
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.cacheDir, "photo.png")
        photo.outputStream().use {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(101, 151, 51)) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val dir = File(app.filesDir, "page1").apply { mkdirs() }

        val page = ScanDocument(dir.path, Uri.fromFile(photo))
        // grey filter and a quarter turn
        page.scanState = ScanPageInfo(90f, CropAction.DEFAULT_VALUE, ImgFilter(3), null, 0)
        onIo { page.flush() }

        assertFalse(page.hasChanges())
        val snapshot = File(dir, "snapshot").readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // drawn at the screen's size, turned a quarter: twice as high as wide
        assertEquals(snapshot.width * 2, snapshot.height)
        val px = snapshot.getPixel(snapshot.width / 2, snapshot.height / 2)
        assertEquals(Color.red(px).toFloat(), Color.green(px).toFloat(), 3f)
        assertEquals(Color.green(px).toFloat(), Color.blue(px).toFloat(), 3f)

        val again = onIo { loadDocument(dir.path) }!!
        assertEquals(90f, again.scanState.rotate, 0f)
        assertEquals(ImgFilter(3), again.scanState.filter)
        assertEquals(Uri.fromFile(File(dir, "origin")), again.originUri)
    }

    @Test
    fun aPageCroppedByQuadKeepsTheQuadAndShowsItsInside() {
        val app = RuntimeEnvironment.getApplication()
        // a 200×160 photo: grey table, a sheet whose left half is red and right half blue
        val px = IntArray(200 * 160) { i ->
            val x = i % 200
            val y = i / 200
            when {
                x !in 40 until 160 || y !in 30 until 130 -> Color.GRAY
                x < 100 -> Color.RED
                else -> Color.BLUE
            }
        }
        val photo = File(app.cacheDir, "sheet.png")
        photo.outputStream().use {
            Bitmap.createBitmap(px, 200, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val dir = File(app.filesDir, "page2").apply { mkdirs() }
        val page = ScanDocument(dir.path, Uri.fromFile(photo))
        // the sheet's corners, kept in a quad of half the photo's size as the crop screen does
        val quad = Quad(100, 80).apply { setPoints(floatArrayOf(20f, 15f, 80f, 15f, 80f, 65f, 20f, 65f)) }
        page.scanState = ScanPageInfo(crop = quad)
        onIo { page.flush() }

        val again = onIo { loadDocument(dir.path) }!!
        assertEquals(quad, again.scanState.crop)
        val snapshot = File(dir, "snapshot").readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // only the sheet is left (the snapshot is a JPEG): red on the left edge, blue on the right,
        // no grey table
        fun redOverBlue(x: Int, y: Int) = snapshot.getPixel(x, y).let { Color.red(it) - Color.blue(it) }
        assertTrue(redOverBlue(2, snapshot.height / 2) > 150)
        assertTrue(redOverBlue(snapshot.width - 3, snapshot.height / 2) < -150)
        assertTrue(redOverBlue(snapshot.width / 4, 2) > 150)
    }
}
