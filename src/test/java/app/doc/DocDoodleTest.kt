/*
 * Exercises the doodle model without any screen. DoodleSteps holds the recorded steps and calls
 * onChanged when they change, and DoodleSteps.json turns the list into JSON and back. Each step's
 * draw paints onto a Canvas that wraps an ARGB bitmap. The tests build steps by hand, round-trip
 * them through JSON, compare them with equals, and then read single pixels back from the bitmap.
 * Native graphics mode makes Robolectric actually rasterize, so getPixel sees the painted colours.
 */
package app.doc

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import app.widget.doodle.DoodleStep
import app.widget.doodle.DoodleSteps
import app.widget.doodle.PathStep
import app.widget.doodle.RectStep
import app.widget.doodle.TextStep
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** A pen stroke is recorded as a PathStep in the page's DoodleSteps, kept as JSON and drawn into the page image. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocDoodleTest {
    @Test
    fun penStrokeSurvivesJsonAndIsDrawnIntoThePage() {
        val steps = DoodleSteps(100, 100, ArrayList())
        // Counts onChanged calls: the stroke plus the ignored no-op must give 1, and clear adds
        // exactly one more, giving 2.
        var changes = 0
        steps.onChanged = { changes++ }
        val stroke = PathStep(8f, Color.RED)
        stroke.moveTo(10f, 50f)
        // The control point equals the start, so this quadratic is a straight line along y = 50
        // from x 10 to 90, 8 px wide. Pixel (50,50) lies on it and (50,10) lies 40 px above it.
        stroke.quadTo(10f, 50f, 90f, 50f)
        steps.addStep(stroke)
        // The no-op step is never recorded.
        steps.addStep(DoodleStep)
        assertEquals(1, steps.size)
        assertEquals(1, changes)

        // Both directions use the shared DoodleSteps.json instance, so the equality check covers
        // whatever DoodleSteps equality compares, including the stroke's path commands.
        val json = DoodleSteps.json.encodeToString(DoodleSteps.serializer(), steps)
        val restored = DoodleSteps.json.decodeFromString(DoodleSteps.serializer(), json)
        assertEquals(steps, restored)

        val page = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        page.eraseColor(Color.WHITE)
        val canvas = Canvas(page)
        // The restored steps are drawn rather than the originals, so the red pixel proves the
        // decoded path itself still draws.
        restored.forEach { it.draw(canvas) }
        assertEquals(Color.RED, page.getPixel(50, 50))
        assertEquals(Color.WHITE, page.getPixel(50, 10))

        // Clearing the original after the round trip shows that restored is a separate list: the
        // two now differ.
        steps.clear()
        assertNotEquals(steps, restored)
        assertEquals(2, changes)
    }

    @Test
    fun rectangleMarkCoversThePageAndIsKeptAsJson() {
        val steps = DoodleSteps(100, 100, ArrayList())
        // A white rectangle on a black page from (20,20) to (60,40). Point (40,30) lies inside it
        // and (70,30), to its right, lies outside.
        steps.addStep(RectStep(Color.WHITE, 20f, 20f, 60f, 40f))
        val page = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        page.eraseColor(Color.BLACK)
        steps.forEach { it.draw(Canvas(page)) }
        assertEquals(Color.WHITE, page.getPixel(40, 30))
        assertEquals(Color.BLACK, page.getPixel(70, 30))
        val json = DoodleSteps.json.encodeToString(DoodleSteps.serializer(), steps)
        assertEquals(steps, DoodleSteps.json.decodeFromString(DoodleSteps.serializer(), json))
    }

    @Test
    fun textMarkKeepsItsOwnScaleApartFromTheViewZoom() {
        // Scale 2 is the text's own size factor; it is set at construction and must survive JSON.
        val steps = DoodleSteps(100, 100, arrayListOf<app.widget.doodle.DoodleStep>(TextStep("Hi", Color.RED, 50f, 50f, 2f)))
        val json = DoodleSteps.json.encodeToString(DoodleSteps.serializer(), steps)
        val text = DoodleSteps.json.decodeFromString(DoodleSteps.serializer(), json)[0] as TextStep
        assertEquals(steps[0], text)
        // The frame (text plus padding) grows with the text's own scale.
        val plain = TextStep("Hi", Color.RED, 50f, 50f, 1f)
        // Frame width is the right edge minus the left edge. At scale 2 it must be twice the
        // scale-1 width, within 0.01, so the padding scales along with the text.
        assertEquals(2 * (plain.getRightEdge() - plain.getLeftEdge()), text.getRightEdge() - text.getLeftEdge(), 0.01f)
        // The view's zoom is read through scaleProvider and leaves the text's scale alone.
        text.scaleProvider = { 4f }
        assertEquals(4f, text.viewScale, 0f)
        assertEquals(2f, text.scale, 0f)
        // The text's own position still hits after the view zoom is set to 4.
        assertTrue(text.hitTest(50f, 50f))
    }
}
