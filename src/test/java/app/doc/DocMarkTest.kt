package app.doc

import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import app.home.tap
import app.ui.doc.mark.MarkFragment
import com.norvetor.scanner.R
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The mark screen from the document's Mark button: a pen stroke drawn on a page is saved into the page's image. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocMarkTest {

    private val steps = DocApp()

    @After
    fun finish() = steps.finish()

    @Test
    fun aPenStrokeOnTheMarkScreenIsSavedIntoThePageImage() {
        val activity = steps.start()
        val dir = File(steps.page("mark-white", Color.WHITE))
        val doc = steps.open(activity, steps.document("Marked", dir.path))

        // The document's Mark opens the mark screen over its page.
        tap(doc.requireView(), activity.getString(R.string.remark2))
        var mark: MarkFragment? = null
        steps.waitUntil { mark = steps.find(activity.supportFragmentManager, MarkFragment::class.java); mark?.isResumed == true }
        val state = mark!!.state
        steps.waitUntil { steps.screenshot(activity); state.pageManager.getPage(0).view?.imageView?.isReady == true }

        // The brush tool, then a stroke across the middle of the page in the pen's red.
        tap(mark!!.requireView(), activity.getString(R.string.brush))
        steps.idle()
        assertEquals(171, state.mode)
        val view = state.pageManager.getPage(0).view!!
        val cx = view.width / 2f
        val cy = view.height / 2f
        val t = SystemClock.uptimeMillis()
        fun ev(action: Int, x: Float, dt: Long) = MotionEvent.obtain(t, t + dt, action, x, cy, 0)
        view.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, cx - 80f, 0))
        for (i in 1..8) view.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, cx - 80f + i * 20f, i * 16L))
        view.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, cx + 80f, 150))
        steps.idle()
        assertEquals(1, view.steps.size)

        // Done saves the page with its mark and closes the mark screen.
        tap(mark!!.requireView(), activity.getString(R.string.complete))
        steps.waitUntil { !mark!!.isAdded }
        val snapshot = File(dir, "snapshot")
        steps.waitUntil { snapshot.isFile }
        val image = BitmapFactory.decodeFile(snapshot.path)
        var red = 0
        for (x in 0 until image.width) {
            val p = image.getPixel(x, image.height / 2)
            if (Color.red(p) > 180 && Color.green(p) < 100 && Color.blue(p) < 100) red++
        }
        assertTrue("red pixels across the middle: $red", red > image.width / 4)
        // Above the stroke the page stays white.
        assertEquals(Color.WHITE, image.getPixel(image.width / 2, image.height / 4))
    }
}
