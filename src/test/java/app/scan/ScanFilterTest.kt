package app.scan

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import app.image3.Presets
import app.image3.ProcessorHolder
import com.norvetor.scanner.R
import filter.Binarize
import filter.CurveProcessor
import filter.Grayscale
import filter.Invert
import filter.ProcessorChain
import filter.ToneAdjust
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** The page filters (ImgFilterOp's presets) each do their named operation on the pixels. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanFilterTest {
    private fun pixel(color: Int): Bitmap =
        Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888).apply { setPixel(0, 0, color); setPixel(1, 0, Color.rgb(200, 200, 200)) }

    @Test
    fun filtersChangePixelsAsNamed() {
        val src = pixel(Color.rgb(101, 151, 51))

        val gray = ProcessorHolder(3, Grayscale()).processor.process(src).getPixel(0, 0)
        val y = Math.round(0.299f * 101 + 0.587f * 151 + 0.114f * 51)
        assertEquals(Color.rgb(y, y, y), gray)

        assertEquals(Color.rgb(154, 104, 204), Invert().process(src).getPixel(0, 0))
        // dark pixel to black, light one to white
        val bw = Binarize().process(src)
        assertEquals(Color.BLACK, bw.getPixel(0, 0))
        assertEquals(Color.WHITE, bw.getPixel(1, 0))
        // contrast 1.2 about mid grey, then brightness +0.1 (preset 1)
        val enhanced = ProcessorChain(listOf(ToneAdjust(1.2f, 1), ToneAdjust(0.1f, 0))).process(src).getPixel(0, 0)
        assertEquals(Color.rgb(122, 182, 62), enhanced)
        // the preset that keeps the original leaves pixels alone
        assertEquals(src.getPixel(0, 0), Presets.DEFAULT.processor.process(src).getPixel(0, 0))

        // the tone curve resource parses as ImgFilterOp reads it (y before x) and is the identity
        val curves = RuntimeEnvironment.getApplication().resources.openRawResource(R.raw.tone_cuver).use { input ->
            CurveProcessor.readShort(input)
            List(CurveProcessor.readShort(input).toInt()) {
                Array(CurveProcessor.readShort(input).toInt()) {
                    val py = CurveProcessor.readShort(input)
                    val px = CurveProcessor.readShort(input)
                    PointF(px * 0.003921569f, py * 0.003921569f)
                }
            }
        }
        val curve = CurveProcessor().apply { master = curves[0]; red = curves[1]; green = curves[2]; blue = curves[3] }
        assertEquals(src.getPixel(0, 0), curve.process(src).getPixel(0, 0))
        // a curve that lifts the blacks halfway
        val lift = CurveProcessor().apply { master = arrayOf(PointF(0f, 0.5f), PointF(1f, 1f)) }
        assertEquals(Color.rgb(178, 203, 153), lift.process(src).getPixel(0, 0))
    }
}
