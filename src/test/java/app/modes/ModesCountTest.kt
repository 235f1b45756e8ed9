package app.modes

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import app.helper.scan.CropOption
import app.helper.scan.ScanDocument
import app.helper.scan.ScanPageInfo
import app.scan.CountType
import app.ui3.loadCountRecs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The object count finds the objects in the page's picture: one record (marker box) per coin. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ModesCountTest {
    private fun <T> onIo(block: suspend () -> T): T {
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return runBlocking { job.await() }
    }

    private fun page(name: String, draw: (Canvas) -> Unit): ScanDocument {
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.cacheDir, "$name.png")
        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply { drawColor(Color.WHITE); draw(this) }
        photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val page = ScanDocument(File(app.filesDir, name).apply { mkdirs() }.path, Uri.fromFile(photo))
        page.scanState = ScanPageInfo(count = CropOption(CountType(4), "", null, emptyList()))
        return page
    }

    @Test
    fun sevenCoinsGiveSevenMarkersAtTheCoins() {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(120, 90, 30) }
        val centres = listOf(50 to 60, 150 to 60, 250 to 60, 350 to 60, 100 to 200, 200 to 200, 300 to 200)
        val page = page("coins") { canvas -> centres.forEach { (x, y) -> canvas.drawCircle(x.toFloat(), y.toFloat(), 30f, paint) } }

        val recs = onIo { loadCountRecs(page) }

        assertEquals(7, recs.size)
        // in reading order, each box around its coin, in the picture's pixels
        recs.zip(centres).forEach { (rec, centre) ->
            val cx = (rec.left + rec.right) / 2 * 400 / rec.imgWidth
            val cy = (rec.top + rec.bottom) / 2 * 300 / rec.imgHeight
            assertEquals(centre.first.toFloat(), cx, 6f)
            assertEquals(centre.second.toFloat(), cy, 6f)
            assertEquals("coin", rec.cls)
        }
    }

    @Test
    fun aBlankPageAndAPageWithNoCountGiveNoMarkers() {
        assertTrue(onIo { loadCountRecs(page("blank") {}) }.isEmpty())
        val noCount = page("nocount") { it.drawCircle(100f, 100f, 30f, Paint().apply { color = Color.BLACK }) }
        noCount.scanState = ScanPageInfo()
        assertTrue(onIo { loadCountRecs(noCount) }.isEmpty())
    }
}
