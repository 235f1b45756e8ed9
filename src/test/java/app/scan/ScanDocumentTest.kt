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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
}
