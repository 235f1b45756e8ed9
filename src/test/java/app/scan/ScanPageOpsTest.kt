package app.scan

import android.graphics.Bitmap
import android.graphics.Color
import app.helper.scan.ImgFilterOp
import app.helper.scan.RotateOp
import coil.size.Size
import coil.transform.Transformation
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** A page's image operations, as coil runs them in the page pipeline: the filter chosen, then the rotation. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanPageOpsTest {
    @Test
    fun grayFilterThenRotation() = runBlocking {
        val page = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(101, 151, 51)) }

        val gray = (ImgFilterOp(3) as Transformation).transform(page, Size.ORIGINAL)
        val y = Math.round(0.299f * 101 + 0.587f * 151 + 0.114f * 51)
        assertEquals(Color.rgb(y, y, y), gray.getPixel(5, 5))
        // filter 0 keeps the page as it is
        assertEquals(page, (ImgFilterOp(0) as Transformation).transform(page, Size.ORIGINAL))

        val turned = (RotateOp(90f) as Transformation).transform(gray, Size.ORIGINAL)
        assertEquals(20, turned.width)
        assertEquals(40, turned.height)
    }
}
