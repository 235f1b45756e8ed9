/*
 * Drives the mark screen over the running app under Robolectric. Each test builds a document from
 * page folders and opens it, then opens the mark screen through DocApp. It picks a tool by tapping
 * its label, sends synthetic MotionEvents to the page view and taps Complete. Once the mark screen
 * is removed, the saved page is read back from the snapshot file in its folder and its pixels are
 * counted by colour thresholds. Signature tests first store signatures in DoodleCache; other tests
 * check the page view's step list, a signature's bounds, or the Compose semantics of the option
 * rows and the signature sheet.
 */
package app.doc

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import app.cache.DoodleCache
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import app.home.shownNodes
import app.home.tap
import app.widget.doodle.DoodleStep
import app.widget.doodle.DoodleSteps
import app.widget.doodle.PathStep
import app.widget.doodle.SignatureStep
import app.widget.doodle.TextStep
import com.norvetor.scanner.R
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The mark screen from the document's Mark button: a pen stroke drawn on a page is saved into the page's image. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocMarkTest {

    private val steps = DocApp()

    // A black stroke kept by the signature pad.
    private val signature = DoodleSteps(200, 100, arrayListOf<DoodleStep>(PathStep(14f, Color.BLACK, arrayListOf(PathStep.MoveTo(20f, 50f), PathStep.QuadTo(100f, 10f, 180f, 50f)))))

    @After
    fun finish() = steps.finish()

    @Test
    fun aPenStrokeOnTheMarkScreenIsSavedIntoThePageImage() {
        val activity = steps.start()
        val dir = File(steps.page("mark-white", Color.WHITE))
        val doc = steps.open(activity, steps.document("Marked", dir.path))

        // The document's Mark opens the mark screen over its page.
        val mark = steps.openMark(activity, doc)
        val state = mark.state

        // The brush tool, then a stroke across the middle of the page in the pen's red.
        tap(mark.requireView(), activity.getString(R.string.brush))
        steps.idle()
        assertEquals(171, state.mode)
        // The first page's view: its steps list holds what has been drawn, and its width and
        // height set where the touches go.
        val view = state.pageManager.getPage(0).view!!
        val cx = view.width / 2f
        val cy = view.height / 2f
        val t = SystemClock.uptimeMillis()
        // Every event shares downTime t, with event time t + dt, along the row through the view's
        // vertical centre.
        fun ev(action: Int, x: Float, dt: Long) = MotionEvent.obtain(t, t + dt, action, x, cy, 0)
        view.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, cx - 80f, 0))
        // Down at cx − 80, eight moves of 20 px each reach cx + 80, and up follows after 150 ms.
        // This 160 px drag must yield exactly one step.
        for (i in 1..8) view.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, cx - 80f + i * 20f, i * 16L))
        view.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, cx + 80f, 150))
        steps.idle()
        assertEquals(1, view.steps.size)

        // Done saves the page with its mark and closes the mark screen.
        tap(mark.requireView(), activity.getString(R.string.complete))
        // Waits first for the fragment to be removed, then separately for the snapshot file to
        // exist.
        steps.waitUntil { !mark.isAdded }
        val snapshot = File(dir, "snapshot")
        steps.waitUntil { snapshot.isFile }
        val image = BitmapFactory.decodeFile(snapshot.path)
        var red = 0
        // Counts strongly red pixels along the image's middle row. The threshold is a fraction of
        // the image width, because view pixels map into the image at its own scale.
        for (x in 0 until image.width) {
            val p = image.getPixel(x, image.height / 2)
            if (Color.red(p) > 180 && Color.green(p) < 100 && Color.blue(p) < 100) red++
        }
        assertTrue("red pixels across the middle: $red", red > image.width / 4)
        // Above the stroke the page stays white.
        assertEquals(Color.WHITE, image.getPixel(image.width / 2, image.height / 4))
    }

    @Test
    fun theToolsKeepTheShownPageImageDrawable() {
        val activity = steps.start()
        val doc = steps.open(activity, steps.document("Kept", steps.page("kept-green", Color.GREEN)))
        val mark = steps.openMark(activity, doc)
        val image = mark.state.pageManager.getPage(0).view!!.imageView
        // Reflection reads SubsamplingScaleImageView's private bitmap field. After each tool
        // switch the test checks that the same Bitmap object is still shown and is not recycled.
        val shown = SubsamplingScaleImageView::class.java.getDeclaredField("bitmap").apply { isAccessible = true }
        val page = shown.get(image) as Bitmap
        for (tool in listOf(R.string.brush, R.string.text, R.string.signature)) {
            tap(mark.requireView(), activity.getString(tool))
            steps.idle()
            assertTrue(activity.getString(tool), shown.get(image) === page && !page.isRecycled)
        }
        // After all three tools, DocApp.shows must still find the green page on screen.
        assertTrue(steps.shows(activity, Color.GREEN))
    }

    @Test
    fun aPlacedSignatureShowsSelectedAndIsSavedWithoutItsFrame() {
        // The cache holds one signature before the app starts.
        DoodleCache.setSignatures(listOf(signature))
        val activity = steps.start(vip = true)
        val dir = File(steps.page("sign-blue", Color.BLUE))
        val doc = steps.open(activity, steps.document("Signed", dir.path))
        val mark = steps.openMark(activity, doc)
        val state = mark.state

        steps.sign(mark)
        // Placed selected, to be moved or resized: dragged a quarter of the page to the right.
        val view = state.pageManager.getPage(0).view!!
        // After sign, the page view must hold exactly one step, and it must be a SignatureStep, or
        // single() and the cast fail.
        val sign = view.steps.single() as SignatureStep
        assertTrue(sign.selected)
        // imageToView maps the signature's centre from image to view coordinates, which is where
        // the touch must land to grab it.
        val at = view.coord.imageToView((sign.left + sign.right) / 2, (sign.top + sign.bottom) / 2)
        val t = SystemClock.uptimeMillis()
        fun ev(action: Int, dx: Float, dt: Long) = MotionEvent.obtain(t, t + dt, action, at.x + dx, at.y, 0)
        view.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 0f, 0))
        // Eight moves of width/32 each reach width/4, the up point: a drag of a quarter of the
        // view's width to the right.
        for (i in 1..8) view.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, view.width / 32f * i, i * 16L))
        view.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, view.width / 4f, 150))
        steps.idle()

        // Done saves the page: the signature's black is in its image where it was moved, the
        // frame's white is not.
        tap(mark.requireView(), activity.getString(R.string.complete))
        steps.waitUntil { !mark.isAdded }
        // Counts the pixels of the whole image that pass the test.
        fun count(image: android.graphics.Bitmap, test: (Int) -> Boolean): Int {
            var n = 0
            for (y in 0 until image.height) for (x in 0 until image.width) if (test(image.getPixel(x, y))) n++
            return n
        }
        var image: android.graphics.Bitmap? = null
        // Decoding is retried until more than 50 near-black pixels appear, since the file may be
        // missing or not yet hold the signature.
        steps.waitUntil("the signature is in the page's image") {
            image = BitmapFactory.decodeFile(File(dir, "snapshot").path)
            image != null && count(image!!) { Color.red(it) < 40 && Color.green(it) < 40 && Color.blue(it) < 40 } > 50
        }
        // On a blue page with a black signature, no pixel should be near white. A white pixel here
        // would come from the frame.
        assertEquals(0, count(image!!) { Color.red(it) > 200 && Color.green(it) > 200 && Color.blue(it) > 200 })
        // The black's mean x, half the width where the signature was placed, is well right of it.
        val xs = (0 until image!!.height).flatMap { y -> (0 until image!!.width).filter { x -> Color.red(image!!.getPixel(x, y)) < 40 && Color.blue(image!!.getPixel(x, y)) < 40 } }
        assertTrue("${xs.average()} of ${image!!.width}", xs.average() > image!!.width * 0.6)
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun withTheBrushOnThePageStaysInViewAboveItsOptionsAndTakesAStrokeWhereDrawn() {
        val activity = steps.start()
        val dir = File(steps.page("brush-white", Color.WHITE))
        val mark = steps.openMark(activity, steps.open(activity, steps.document("Brushed", dir.path)))
        val view = mark.state.pageManager.getPage(0).view!!
        // The shown page's top and bottom in the window, and the brush options' first row's top.
        fun page(): List<Float> {
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            // Maps image y = 0 and sHeight, the source image height, to view y, then adds the
            // view's top in the window. This gives the page's top and bottom in window
            // coordinates.
            return listOf(0f, view.imageView.sHeight.toFloat()).map { at[1] + view.coord.imageToView(0f, it).y }
        }
        // Finds the single semantics node whose text includes the colour label and returns its top
        // in the window, or null while no such node is shown.
        fun options() = shownNodes(mark.requireView()).singleOrNull { activity.getString(R.string.color) in it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { t -> t.text } }?.boundsInWindow?.top
        val shown = page()[0]
        tap(mark.requireView(), activity.getString(R.string.brush))
        // Passes only once the options are shown and the page's top has moved above where it was
        // before the brush was picked.
        steps.waitUntil("the brush options show and the page moves up") { options() != null && page()[0] < shown }
        val (top, bottom) = page()
        assertTrue("page at $top..$bottom, options from ${options()}", top >= 0 && bottom <= options()!!)

        // A stroke across the shown page a quarter down, through the window.
        val y = top + (bottom - top) / 4
        // The stroke row, y, is a quarter of the way down the shown page, and every event shares
        // downTime t.
        val t = SystemClock.uptimeMillis()
        fun ev(action: Int, x: Float, dt: Long) = MotionEvent.obtain(t, t + dt, action, x, y, 0)
        // Events go through the decor view in window coordinates, not straight to the page view,
        // so the stroke is taken where it was drawn on screen.
        val decor = activity.window.decorView
        decor.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, view.width / 4f, 0))
        // Moves from width/4 in eight steps of width/16 to 3·width/4: a line across the middle
        // half of the view.
        for (i in 1..8) decor.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, view.width / 4f + i * view.width / 16f, i * 16L))
        decor.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, view.width * 3 / 4f, 150))
        steps.idle()
        tap(mark.requireView(), activity.getString(R.string.complete))
        steps.waitUntil { !mark.isAdded }
        var image: Bitmap? = null
        steps.waitUntil("the page is saved") { image = BitmapFactory.decodeFile(File(dir, "snapshot").path); image != null }
        fun red(row: Int) = (0 until image!!.width).count { x -> image!!.getPixel(x, row).let { Color.red(it) > 180 && Color.green(it) < 100 } }
        // A quarter of the way down, the saved image must be red across more than a quarter of its
        // width, and the middle row must have no red. This shows the stroke landed where it was
        // drawn.
        assertTrue("red a quarter down: ${red(image!!.height / 4)}", red(image!!.height / 4) > image!!.width / 4)
        assertEquals(0, red(image!!.height / 2))
    }

    @Test
    fun aSignatureOnAReopenedMarkedPageOutlastsTheToolsAndIsSaved() {
        DoodleCache.setSignatures(listOf(signature))
        val activity = steps.start(vip = true)
        // A red 10 px line at y = 300 across a 300x400 doodle, stored with the page so the mark
        // screen opens with it.
        val line = PathStep(10f, Color.RED, arrayListOf(PathStep.MoveTo(20f, 300f), PathStep.QuadTo(150f, 300f, 280f, 300f)))
        val dir = steps.page("remark-white", Color.WHITE, marks = DoodleSteps(300, 400, arrayListOf<DoodleStep>(line)))
        val mark = steps.openMark(activity, steps.open(activity, steps.document("Remarked", dir)))
        steps.sign(mark)
        // Brush and text are picked after the signature is placed, before saving.
        for (tool in listOf(R.string.brush, R.string.text)) {
            tap(mark.requireView(), activity.getString(tool))
            steps.idle()
        }
        tap(mark.requireView(), activity.getString(R.string.complete))
        steps.waitUntil { !mark.isAdded }
        // Saved with the mark it opened with and the signature's black.
        steps.waitUntil("the page is saved with its mark and the signature") {
            (steps.snapshotPixels(dir) { Color.red(it) > 180 && Color.green(it) < 100 } ?: 0) > 100 &&
                (steps.snapshotPixels(dir) { Color.red(it) < 40 && Color.green(it) < 40 && Color.blue(it) < 40 } ?: 0) > 50
        }
    }

    @Test
    fun aSignaturePickedBeforeEditModeWasLeftIsNotDeleted() {
        // A second, red signature, so the sheet has two to list.
        val red = DoodleSteps(200, 100, arrayListOf<DoodleStep>(PathStep(14f, Color.RED, arrayListOf(PathStep.MoveTo(20f, 50f), PathStep.QuadTo(100f, 90f, 180f, 50f)))))
        DoodleCache.setSignatures(listOf(signature, red))
        val activity = steps.start(vip = true)
        val mark = steps.openMark(activity, steps.open(activity, steps.document("Kept", steps.page("kept-blue", Color.BLUE))))
        tap(mark.requireView(), activity.getString(R.string.signature))
        // The signature tool first shows a dialog containing linearJoinVip. The test waits for it
        // and clicks that row.
        steps.waitUntil("the gate offers VIP or an ad") { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(R.id.linearJoinVip) != null } == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.linearJoinVip).performClick()
        // The clickable Compose nodes in the latest dialog while it shows, or an empty list when
        // no dialog shows.
        fun clickables() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { shownNodes(it.window!!.decorView) }.orEmpty().filter { SemanticsActions.OnClick in it.config }
        fun click(node: SemanticsNode) { node.config[SemanticsActions.OnClick].action!!.invoke(); steps.idle() }
        // Five clickables once both signatures are listed. Below, first acts as edit, index 2 as
        // the first signature and last as delete, following the comment above.
        steps.waitUntil("the signature sheet lists both") { clickables().size == 5 }
        // edit, pick the first signature, leave edit (the pick is cleared), edit again and delete with nothing picked
        click(clickables().first())
        click(clickables()[2])
        click(clickables().first())
        click(clickables().first())
        click(clickables().last())
        // Both signatures remain in the cache, so delete with nothing picked removed none.
        assertEquals(2, DoodleCache.getSignatures().size)
    }

    @Test
    fun draggingASignaturesZoomHandleSidewaysKeepsItsTopAndBottom() {
        DoodleCache.setSignatures(listOf(signature))
        val activity = steps.start(vip = true)
        val mark = steps.openMark(activity, steps.open(activity, steps.document("Widened", steps.page("widen-white", Color.WHITE))))
        steps.sign(mark)
        val view = mark.state.pageManager.getPage(0).view!!
        val sign = view.steps.single() as SignatureStep
        // Bounds before the drag, compared with the bounds afterwards.
        val top = sign.top
        val bottom = sign.bottom
        val right = sign.right
        // The zoom handle on the bottom-right corner, dragged straight to the right.
        val at = view.coord.imageToView(sign.right, sign.bottom)
        val t = SystemClock.uptimeMillis()
        fun ev(action: Int, dx: Float, dt: Long) = MotionEvent.obtain(t, t + dt, action, at.x + dx, at.y, 0)
        view.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 0f, 0))
        // Four moves of width/32 and an up at width/8: dragged right by an eighth of the view's
        // width.
        for (i in 1..4) view.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, view.width / 32f * i, i * 16L))
        view.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, view.width / 8f, 80))
        steps.idle()
        assertTrue("${sign.right} > $right", sign.right > right)
        // Top and bottom must match within 0.01, so the sideways drag widens the signature without
        // moving its top or bottom.
        assertEquals(top, sign.top, 0.01f)
        assertEquals(bottom, sign.bottom, 0.01f)
    }

    @Test
    fun aTextClearedWhileEditingStaysAndTheNextTextIsAddedBesideIt() {
        val activity = steps.start()
        val mark = steps.openMark(activity, steps.open(activity, steps.document("Texts", steps.page("texts-white", Color.WHITE))))
        val view = mark.state.pageManager.getPage(0).view!!
        var t = SystemClock.uptimeMillis()
        fun tapAt(x: Float, y: Float) {
            // Each tap is 1000 ms later in event time than the last, and the test idles 400 ms
            // after it.
            t += 1000
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
            steps.idle(400)
        }
        val cx = view.width / 2f
        val cy = view.height / 2f
        // The text tool opens the box in the middle; a tap outside it places the text.
        tap(mark.requireView(), activity.getString(R.string.text))
        steps.idle()
        // A tap near the top-left corner, away from the box opened in the middle.
        tapAt(10f, 10f)
        assertTrue(view.steps.single() is TextStep)
        // A tap selects the text, a second opens it for editing; emptied, a tap outside closes the box.
        tapAt(cx, cy)
        tapAt(cx, cy)
        assertTrue(view.editText.isShown)
        view.editText.setText("")
        // Tapping outside the emptied box closes it. The step is kept, as the final count of 2
        // shows.
        tapAt(10f, 10f)
        // A new text on empty space, placed by a tap outside its box.
        tapAt(10f, 10f)
        assertTrue(view.editText.isShown)
        // The far corner is outside the new box, so this tap places the second text.
        tapAt(view.width - 10f, view.height - 10f)
        assertEquals(2, view.steps.size)
    }
}
