/*
 * Builds a CropImageView over a blank 200 by 200 bitmap laid out at 220 by 220 pixels, sets a
 * default quad as its crop, and replays a single down, move, up touch sequence. Points go between
 * view pixels and source pixels through the view's coord mapping, so each drag starts on a quad
 * corner's screen position.
 */
package app.scan

import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.crop.model.CropAction
import app.widget.crop.CropImageView
import com.davemorrissey.labs.subscaleview.ImageSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The crop view: a corner dragged on its overlay moves the crop quad, but never across the quad's diagonal. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanCropViewTest {
    private fun cropView(): Pair<CropImageView, Quad> {
        val view = CropImageView(ApplicationProvider.getApplicationContext<Context>(), null)
        view.setImage(ImageSource.bitmap(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)))
        val spec = View.MeasureSpec.makeMeasureSpec(220, View.MeasureSpec.EXACTLY)
        view.measure(spec, spec)
        view.layout(0, 0, 220, 220)
        // Idling the main looper lets the image setup finish before the crop is set.
        shadowOf(Looper.getMainLooper()).idle()
        val quad = Quad.defaultQuad(200, 200)
        view.setCrop_I5gTW0Q(quad)
        return view to quad
    }

    /**
     * All three events share one timestamp, and x and y are view pixels.
     */
    private fun drag(view: CropImageView, fromX: Float, fromY: Float, toX: Float, toY: Float) {
        val t = SystemClock.uptimeMillis()
        for ((action, x, y) in listOf(
            Triple(MotionEvent.ACTION_DOWN, fromX, fromY),
            Triple(MotionEvent.ACTION_MOVE, toX, toY),
            Triple(MotionEvent.ACTION_UP, toX, toY),
        )) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        }
    }

    @Test
    fun cornerDragMovesTheQuadAndReportsIt() {
        val (view, quad) = cropView()
        var reported: Any? = null
        view.onCropChange = { reported = it }
        // The drag starts on the screen position of source point (0,0), where the test expects the
        // quad's first corner.
        val corner = view.coord.toViewPoint(0f, 0f)
        drag(view, corner.x, corner.y, corner.x + 30f, corner.y + 30f)
        val target = view.coord.viewToSource(corner.x + 30f, corner.y + 30f)
        // The stored corner is the drop point mapped back to source space and rounded to a whole
        // pixel, hence the zero tolerance.
        assertEquals(Math.rint(target.x.toDouble()).toFloat(), quad.points[0].x, 0f)
        assertEquals(Math.rint(target.y.toDouble()).toFloat(), quad.points[0].y, 0f)
        assertTrue(quad.points[0].x > 0f && quad.points[0].y > 0f)
        assertEquals(CropAction(quad), reported)
    }

    @Test
    fun cornerIsNotDraggedAcrossTheDiagonal() {
        val (view, quad) = cropView()
        val corner = view.coord.toViewPoint(0f, 0f)
        // Corner 0 dragged to (180,180) would cross the diagonal, so it must stay at (0,0).
        val far = view.coord.toViewPoint(180f, 180f)
        drag(view, corner.x, corner.y, far.x, far.y)
        assertEquals(0f, quad.points[0].x, 0f)
        assertEquals(0f, quad.points[0].y, 0f)
    }
}
