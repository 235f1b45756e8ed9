package app.modes

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.View
import app.drawing.ImageKey
import app.helper.scan.ScanPageInfo
import app.widget.CertPaperView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The certificate page: CertPaperView fits an A4 page into its space and lays the card's sides
 * on it (type 1: front above back), under a tiled watermark.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ModesCertTest {
    private fun side(name: String, color: Int): ImageKey {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "$name.png")
        val bitmap = Bitmap.createBitmap(856, 540, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return ImageKey(Uri.fromFile(file), ScanPageInfo())
    }

    private fun paper(width: Int, height: Int, images: List<ImageKey>, watermark: String?): Pair<CertPaperView, Bitmap> {
        val view = CertPaperView(RuntimeEnvironment.getApplication(), null)
        view.setWatermark(watermark)
        view.setCertType_r8QkJjM(1)
        view.setImages(images)
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        for (i in 0 until 200) {
            view.draw(Canvas(bitmap))
            shadowOf(Looper.getMainLooper()).idle()
            if (view.pageLayout.state == 2 && view.renderer!!.state == 2) break
            Thread.sleep(20)
        }
        assertEquals("both layers are recorded", 2, view.renderer!!.state)
        bitmap.eraseColor(Color.TRANSPARENT)
        view.draw(Canvas(bitmap))
        return view to bitmap
    }

    @Test
    fun anIdCardsTwoSidesLieOnAnA4PageUnderTheWatermark() {
        val (view, page) = paper(1080, 1920, listOf(side("front", Color.RED), side("back", Color.BLUE)), "  For copy only  ")
        // A4 (210 x 297) fitted into the space inside the 20/6 px paddings, centred
        val bounds = view.pageLayout.bounds
        assertEquals(Rect(20, 224, 1060, 1696), bounds)
        assertEquals(210f / 297f, bounds.width().toFloat() / bounds.height(), 0.002f)
        // nothing is drawn outside the page but its shadow
        assertEquals(0, Color.alpha(page.getPixel(5, 5)))
        // the front in the upper half of the page, the back below it, both centred (under the watermark's tint)
        val front = page.getPixel(540, 711)
        val back = page.getPixel(540, 1208)
        assertTrue("front ${Integer.toHexString(front)}", Color.red(front) > 180 && Color.blue(front) < 120 && Color.green(front) < 100)
        assertTrue("back ${Integer.toHexString(back)}", Color.blue(back) > 180 && Color.red(back) < 120 && Color.green(back) < 100)
        // the watermark tints the page between its top edge and the front, away from the corner marks
        val tinted = (bounds.top + 10 until 570).count { y -> (300 until 780 step 3).any { x -> page.getPixel(x, y) != Color.WHITE } }
        assertTrue("watermark rows: $tinted", tinted > 50)
    }

    @Test
    fun aWatermarkChangedOnAShownPageDrawsLikeOneSetBeforeIt() {
        val sides = listOf(side("front", Color.RED), side("back", Color.BLUE))
        val (_, fresh) = paper(1080, 1920, sides, "For copy only")
        val (view, changed) = paper(1080, 1920, sides, "Draft")
        view.setWatermark("For copy only")
        for (i in 0 until 200) {
            view.draw(Canvas(changed))
            shadowOf(Looper.getMainLooper()).idle()
            if (view.renderer!!.state == 2) break
            Thread.sleep(20)
        }
        changed.eraseColor(Color.TRANSPARENT)
        view.draw(Canvas(changed))
        assertTrue(fresh.sameAs(changed))
    }

    @Test
    fun aNearlySquareSpaceTakesTheFullA4PageByItsHeight() {
        // inside the paddings 900 x 1000: A4 is narrower than that, so the height decides
        val (view, _) = paper(940, 1012, listOf(side("single", Color.RED)), null)
        val bounds = view.pageLayout.bounds
        assertEquals(1000, bounds.height())
        assertEquals(707, bounds.width())
    }
}
