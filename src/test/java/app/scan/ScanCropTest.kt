package app.scan

import android.graphics.Bitmap
import android.graphics.Color
import appx.CApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** A page is cropped by a quad: the quad's inside is straightened into the whole output. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanCropTest {
    @Test
    fun cropByQuadTakesTheQuadsInside() {
        // a 200×160 photo: grey table, a white sheet whose left half is red and right half blue
        val w = 200
        val h = 160
        val px = IntArray(w * h) { i ->
            val x = i % w
            val y = i / w
            when {
                x !in 40 until 160 || y !in 30 until 130 -> Color.GRAY
                x < 100 -> Color.RED
                else -> Color.BLUE
            }
        }
        val photo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { setPixels(px, 0, w, 0, 0, w, h) }

        // the sheet's corners in a quad of half the photo's size, as the crop screen keeps them
        val quad = Quad(100, 80).apply { setPoints(floatArrayOf(20f, 15f, 80f, 15f, 80f, 65f, 20f, 65f)) }
        quad.scaleTo(w, h)
        val out = Bitmap.createBitmap(60, 50, Bitmap.Config.ARGB_8888)
        CApi.imageCrop(photo, quad.toFloatArray(), out)

        assertEquals(Color.RED, out.getPixel(2, 2))
        assertEquals(Color.RED, out.getPixel(27, 47))
        assertEquals(Color.BLUE, out.getPixel(32, 2))
        assertEquals(Color.BLUE, out.getPixel(57, 47))
    }
}
