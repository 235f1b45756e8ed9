/*
 * Tests count detection and the count view without starting the app. page writes a 400 x 300 white
 * picture with the given shapes to the cache and wraps it in a ScanDocument whose scan state holds
 * a count option. loadCountRecs runs on Dispatchers.IO through onIo, which keeps the main looper
 * turning while it waits. The view test gives the records and the picture to a CountContainerView
 * and draws it until its image view is ready. It then taps through dispatched touch events and
 * checks the removal and addition callbacks.
 */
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
import app.widget.count.CountContainerView
import app.widget.count.CountRec
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.davemorrissey.labs.subscaleview.ImageSource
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
    /**
     * Runs block in an IO coroutine while idling the Robolectric main looper every 10 ms, so
     * anything it posts to the main thread can still run. By the time runBlocking is reached, the
     * job has finished, and await only returns its result or rethrows its exception.
     */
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
        // Gives the page a count option built from CountType(4), an empty string, null and an
        // empty list. The second test shows that a page whose state has no count option yields no
        // records.
        page.scanState = ScanPageInfo(count = CropOption(CountType(4), "", null, emptyList()))
        return page
    }

    @Test
    fun sevenCoinsGiveSevenMarkersAtTheCoins() {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(120, 90, 30) }
        // Seven discs of radius 30. Top-row centres are 100 px apart, leaving 40 px between edges,
        // and the second row is 140 px lower, so no two touch. They are listed in reading order,
        // which the zip below relies on.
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
        // An all-white picture yields no records.
        assertTrue(onIo { loadCountRecs(page("blank") {}) }.isEmpty())
        val noCount = page("nocount") { it.drawCircle(100f, 100f, 30f, Paint().apply { color = Color.BLACK }) }
        // Replacing the scan state with a plain ScanPageInfo yields no records, even though a
        // black disc is drawn.
        noCount.scanState = ScanPageInfo()
        assertTrue(onIo { loadCountRecs(noCount) }.isEmpty())
    }

    private fun tap(view: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        // the tap is confirmed once no second tap follows
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
    }

    @Test
    fun theCountViewNumbersTheCoinsAndATapRemovesOrAddsAMarker() {
        val centres = listOf(80 to 80, 320 to 80, 200 to 220)
        // Three dark grey discs, far apart, so the marker over each can be checked by colour.
        val page = page("three") { canvas -> centres.forEach { (x, y) -> canvas.drawCircle(x.toFloat(), y.toFloat(), 30f, Paint().apply { color = Color.DKGRAY }) } }
        val recs = onIo { loadCountRecs(page) }
        assertEquals(3, recs.size)

        val view = CountContainerView(RuntimeEnvironment.getApplication())
        val removed = mutableListOf<CountRec>()
        val added = mutableListOf<CountRec>()
        // The callbacks take Any?, so each record is cast to CountRec as it is collected.
        view.onRemoveRec = { rec: Any? -> removed += rec as CountRec }
        view.onAddRec = { rec: Any? -> added += rec as CountRec }
        view.editable = true
        view.setCountRecs(recs)
        // The picture is decoded back from the PNG that the page's originUri points at, so the
        // view shows the same pixels that were counted.
        view.setImage(ImageSource.bitmap(File(page.originUri.path!!).inputStream().use { android.graphics.BitmapFactory.decodeStream(it) }))
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 400, 300)
        val shot = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        // Draws and idles for at most 200 rounds of 20 ms, stopping once the image view reports
        // ready; the assert below fails if it never does.
        for (i in 0 until 200) {
            view.draw(Canvas(shot))
            shadowOf(Looper.getMainLooper()).idle()
            if (view.imageView.isReady) break
            Thread.sleep(20)
        }
        assertTrue("the page's picture shows", view.imageView.isReady)
        shot.eraseColor(Color.TRANSPARENT)
        view.draw(Canvas(shot))
        // each coin carries its marker: a blue disc (drawn at half opacity over the dark coin)
        for ((x, y) in centres) {
            // Samples 20 px right of each centre, inside the 30 px disc, where blue must exceed
            // red by more than 40.
            val p = shot.getPixel(x + 20, y)
            assertTrue("marker at $x,$y: ${Integer.toHexString(p)}", Color.blue(p) > Color.red(p) + 40)
        }
        // a tap on a marker removes it, a tap on the empty page adds one by the user there
        val scale = view.imageView.scale
        // Turns source pixel (320, 80), the second coin's centre, into view coordinates from the
        // view's origin and scale. For example, scale 1 and origin (0, 0) give a touch at (320,
        // 80).
        val origin = view.imageView.sourceToViewCoord(0f, 0f)!!
        tap(view, origin.x + 320 * scale, origin.y + 80 * scale)
        // Only the second record is reported as removed.
        assertEquals(listOf(recs[1]), removed)
        // Source point (60, 250) lies clear of all three discs: the nearest centre, (200, 220), is
        // about 143 px away.
        tap(view, origin.x + 60 * scale, origin.y + 250 * scale)
        val user = added.single()
        assertTrue(user.byUser)
        // The added box is centred within 1 px of the tapped point, in the picture's pixels.
        assertEquals(60f, (user.left + user.right) / 2, 1f)
        assertEquals(250f, (user.top + user.bottom) / 2, 1f)
        // The view's list keeps the untouched records in their order and appends the user's record
        // at the end.
        assertEquals(listOf(recs[0], recs[2], user), view.countRecs)
    }
}
