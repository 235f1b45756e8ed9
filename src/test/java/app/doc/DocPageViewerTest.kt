/*
 * Drives the running app under Robolectric with native graphics to check the page viewer end to
 * end, from a tap on the document screen through its crop, filter, watermark, mark, OCR, delete
 * and erase flows. Every test builds its documents through the shared DocApp helper, opens the
 * viewer with openViewer or a tap of its own, and then works the screens with taps on shown text,
 * semantics actions, dialog clicks and hand-made touch events. Results are read back three ways:
 * from the viewer's state, from files in the page directories, and from screenshots scanned for
 * colours. Each wait polls a condition until it holds, so the order of steps is kept by waiting
 * for one screen to show or close before acting on the next.
 */
package app.doc

import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import app.export.activityDialogs
import app.home.shownNodes
import app.home.tap
import app.ui.scan.crop.CropFragment
import app.ui.scan.filter.FilterFragment
import app.ui.doc.page.DocPageFragment
import app.widget.dialog.Dialog
import app.ui.scan.ocr.OcrResultFragment
import com.norvetor.scanner.R
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The page viewer over the running app: a tap on a page of the document screen opens it at that
 * page (title n/N); its bottom menu deletes the page shown or recognises the page's text, and its
 * more sheet puts a watermark into the page's image or opens Remark, whose Done the open viewer shows; a turn confirmed on its
 * Crop shows there and back on the document screen, after an earlier Crop left with back and on every visit, and a filter chosen on its
 * Filter shows there and back on the document screen, also after a Filter closed with × and after a turn in the same visit; on a handwriting-erase page its Erase item opens the manual eraser.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocPageViewerTest {
    /**
     * JUnit builds a new test instance for each test, so every test starts with its own helper,
     * and close ends it after the test.
     */
    private val steps = DocApp()

    @After
    fun close() = steps.finish()

    /**
     * Every test starts this way; what vip changes lies inside the helper.
     */
    private fun startAsVip() = steps.start(vip = true)

    /**
     * Pages made here are 400 by 150, wider than tall, which the turn tests depend on when they
     * compare the green area's width and height.
     */
    private fun page(name: String, color: Int) = steps.page(name, color, 400, 150)

    /** The document screen opened on [docId], then a tap on the page drawn in [color]: the page viewer. */
    private fun openViewer(activity: FragmentActivity, docId: Long, color: Int): DocPageFragment {
        // The document screen must show before the touch, because the touch finds the page by its
        // colour on that screen.
        steps.open(activity, docId)
        steps.touch(activity, color)
        var viewer: DocPageFragment? = null
        // The lookup runs again on each poll, because the viewer fragment may not be attached at
        // the first check; the wait holds until it is found and has its page items loaded.
        steps.waitUntil("the page viewer shows its pages") {
            viewer = steps.find(activity.supportFragmentManager, DocPageFragment::class.java)
            viewer?.state?.items?.isNotEmpty() == true
        }
        // The wait only passes once viewer is set and has items, so the non-null assertion holds
        // at this point.
        return viewer!!
    }

    @Test
    fun aTapOnAPageOpensTheViewerAtThatPage() {
        val activity = startAsVip()
        // Pages are given in order red, green, blue, so the green tap should land on index 1 and
        // title "2/3".
        val docId = steps.document("Trip", page("red", Color.RED), page("green", Color.GREEN), page("blue", Color.BLUE))
        val viewer = openViewer(activity, docId, Color.GREEN)
        steps.waitUntil("the viewer is on the second page") { steps.screenshot(activity); viewer.state.pager.currentPage == 1 && viewer.state.title.value == "2/3" }
        // Each page path ends in its name after "doc-", so this checks the viewer keeps the
        // document's page order.
        assertEquals(listOf("red", "green", "blue"), viewer.state.items.map { it.scanPage.path.substringAfterLast("doc-") })
        // Paging on shows the next page's number.
        viewer.state.selectPage(2)
        steps.waitUntil("the title follows the page") { steps.screenshot(activity); viewer.state.title.value == "3/3" && viewer.state.pager.currentPage == 2 }
    }

    @Test
    fun deleteInTheViewerDeletesThePageShown() {
        val activity = startAsVip()
        val docId = steps.document("Trip", page("red", Color.RED), page("green", Color.GREEN), page("blue", Color.BLUE))
        val viewer = openViewer(activity, docId, Color.GREEN)
        // The wait for the second page makes the delete act on green, which the stored list later
        // confirms is the one removed.
        steps.waitUntil("the viewer is on the second page") { steps.screenshot(activity); viewer.state.pager.currentPage == 1 }
        // Delete sits in the bottom menu of type-16 documents (crop, erase, delete); its item hands id 20 on.
        viewer.state.onDeleteClick(app.compose2.BottomMenuId(20))
        steps.idle()
        // Delete asks first; confirming deletes the page shown (not a save of it).
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
        // Only green is gone and the order of the rest is kept, as read back from storage and not
        // from the viewer.
        steps.waitUntil("the page is deleted") { steps.stored(docId) == listOf("red", "blue") }
        // The viewer reloads to two items, and its title total becomes 2 whichever page it now
        // shows.
        steps.waitUntil("the viewer shows the two pages left") { steps.screenshot(activity); viewer.state.items.size == 2 && viewer.state.title.value.endsWith("/2") }
    }

    @Test
    fun aWatermarkFromTheMoreSheetIsDrawnIntoThePage() {
        val activity = startAsVip()
        val docId = steps.document("Trip", page("green", Color.GREEN), page("blue", Color.BLUE))
        val viewer = openViewer(activity, docId, Color.GREEN)
        steps.waitUntil("the viewer is on the first page") { steps.screenshot(activity); viewer.state.pager.currentPage == 0 && viewer.state.title.value == "1/2" }
        // The path is taken before the watermark is applied, so the pixel check below reads the
        // same page's files.
        val pagePath = viewer.state.items[0].scanPage.path
        tap(viewer.requireView(), activity.getString(R.string.more))
        steps.idle()
        val sheet = ShadowDialog.getLatestDialog()
        // Checks the sheet offers the watermark item under its label before the click goes to the
        // wrapping row.
        assertEquals(activity.getString(R.string.watermark_add), sheet.findViewById<android.widget.TextView>(R.id.itemWatermark).text.toString())
        sheet.findViewById<View>(R.id.itemWatermarkWrap).performClick()
        // The text dialog is tracked per activity in activityDialogs, not through ShadowDialog, so
        // the wait reads that map.
        steps.waitUntil("the watermark text is asked for") { (activityDialogs[activity] as Dialog?)?.isShowing == true }
        val dialog = activityDialogs[activity] as Dialog
        dialog.window!!.decorView.findViewById<EditText>(R.id.editText).setText("COPY\nONLY")
        // The second child of the dialog's button row confirms; the two-line text is meant to come
        // back joined.
        dialog.buttonContainer.getChildAt(1).performClick()
        // The page keeps the watermark (one line) and its image now has the text over the green.
        steps.waitUntil("the page holds the watermark") { viewer.state.items[0].scanPage.scanState.watermark?.text == "COPY ONLY" }
        // The watermark's faint dark text darkens the green where it runs.
        steps.waitUntil("the page's image holds the watermark") { (steps.snapshotPixels(pagePath) { Color.green(it) < 235 } ?: 0) > 50 }
    }

    /** The viewer's More → Remark: the mark screen, once its page's image is shown. */
    private fun openMark(activity: FragmentActivity, viewer: DocPageFragment): app.ui.doc.mark.MarkFragment {
        // Remark sits in the More sheet, so the sheet opens first and the latest dialog is that
        // sheet.
        tap(viewer.requireView(), activity.getString(R.string.more))
        steps.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.itemMark).performClick()
        var mark: app.ui.doc.mark.MarkFragment? = null
        // Besides the resume, the first page's image view must be ready, or strokes sent to it
        // later would have no image under them.
        steps.waitUntil("the mark screen shows") { mark = steps.find(activity.supportFragmentManager, app.ui.doc.mark.MarkFragment::class.java); mark?.isResumed == true && mark!!.state.pageManager.getPage(0).view?.imageView?.isReady == true }
        return mark!!
    }

    @Test
    fun theMoreSheetsMarkOpensTheMarkScreenOverThePageShown() {
        val activity = startAsVip()
        val docId = steps.document("Trip", page("green", Color.GREEN), page("blue", Color.BLUE))
        val viewer = openViewer(activity, docId, Color.BLUE)
        steps.waitUntil("the viewer is on the second page") { steps.screenshot(activity); viewer.state.pager.currentPage == 1 }
        val mark = openMark(activity, viewer)
        // The mark screen gets only the page shown, the blue second page, not the whole document.
        assertEquals(listOf("blue"), mark.state.pages.map { (it as app.helper.scan.ScanDocument).path.substringAfterLast("doc-") })
    }

    @Test
    fun afterRemarksDoneTheOpenViewerShowsTheMarkedPage() {
        val activity = startAsVip()
        val viewer = openViewer(activity, steps.document("Trip", page("green", Color.GREEN)), Color.GREEN)
        val mark = openMark(activity, viewer)
        // The brush, a stroke across the page in the pen's red, then Done.
        tap(mark.requireView(), activity.getString(R.string.brush))
        steps.idle()
        // The stroke goes to the first page's view of the mark screen's page manager, the same
        // view openMark waited on.
        val view = mark.state.pageManager.getPage(0).view!!
        val t = android.os.SystemClock.uptimeMillis()
        // Every event shares the down time t and runs at half the view's height, so the stroke is
        // one horizontal line.
        fun ev(action: Int, x: Float, dt: Long) = android.view.MotionEvent.obtain(t, t + dt, action, x, view.height / 2f, 0)
        view.dispatchTouchEvent(ev(android.view.MotionEvent.ACTION_DOWN, view.width / 4f, 0))
        // Eight moves of width/16 each carry the pointer from a quarter to three quarters across,
        // 16 ms apart; with a 400-wide view the last move reaches x 300.
        for (i in 1..8) view.dispatchTouchEvent(ev(android.view.MotionEvent.ACTION_MOVE, view.width / 4f + view.width * i / 16f, i * 16L))
        // The up event ends the stroke at three quarters of the width, 150 ms after the down.
        view.dispatchTouchEvent(ev(android.view.MotionEvent.ACTION_UP, view.width * 3 / 4f, 150))
        steps.idle()
        tap(mark.requireView(), activity.getString(R.string.complete))
        // The screen counts as closed once the fragment is no longer added.
        steps.waitUntil("the mark screen closes") { !mark.isAdded }
        // The open viewer shows the page as saved: the stroke's red over the green.
        val red = Color.rgb(0xE0, 0x29, 0x29)
        // Every pixel of the screenshot is checked, and one pixel near the red is enough, because
        // the stroke is thin against the whole screen.
        steps.waitUntil("the viewer shows the stroke") { steps.screenshot(activity).let { shot -> (0 until shot.height).any { y -> (0 until shot.width).any { x -> steps.near(shot.getPixel(x, y), red) } } } }
    }

    @Test
    fun aTurnConfirmedAfterACropLeftWithBackShowsInTheOpenViewerAndBackOnTheDocumentScreen() {
        val activity = startAsVip()
        val viewer = openViewer(activity, steps.document("Trip", page("green", Color.GREEN), page("blue", Color.BLUE)), Color.GREEN)
        /** The green page's width and height on screen. */
        fun shown() = steps.screenshot(activity).let { shot ->
            val xs = mutableListOf<Int>(); val ys = mutableListOf<Int>()
            // Only every second row and column is sampled, which is enough for the extent of a
            // solid page.
            for (y in 0 until shot.height step 2) for (x in 0 until shot.width step 2) if (steps.near(shot.getPixel(x, y), Color.GREEN)) { xs += x; ys += y }
            // The result is the green area's width to height, or 0 to 0 when no green shows; the
            // 400 by 150 page shown wide gives a first value above the second.
            if (xs.isEmpty()) 0 to 0 else xs.max() - xs.min() to ys.max() - ys.min()
        }
        fun crop(): View {
            tap(viewer.requireView(), activity.getString(R.string.crop))
            var crop: CropFragment? = null
            // A non-empty set of shown semantics nodes is taken to mean the crop screen's Compose
            // content has drawn its menu.
            steps.waitUntil("the crop screen shows its menu") { crop = steps.find(activity.supportFragmentManager, CropFragment::class.java); crop != null && shownNodes(crop!!.requireView()).isNotEmpty() }
            return crop!!.requireView()
        }
        // The wide starting shape is checked first, so a later tall shape can only come from the
        // turn; the second value above 0 rules out the empty 0 to 0 case.
        steps.waitUntil("the viewer shows the page wide") { shown().let { it.first > it.second && it.second > 0 } }
        crop()
        // The first visit to Crop is left with back, so nothing is confirmed; the second visit
        // must still work and save its turn.
        activity.onBackPressedDispatcher.onBackPressed()
        steps.waitUntil("the crop screen closes") { steps.find(activity.supportFragmentManager, CropFragment::class.java) == null }
        // Crop again, Rotate, then OK (the action bar's last icon).
        val screen = crop()
        tap(screen, activity.getString(R.string.rotate))
        steps.idle()
        // Among clickable nodes whose top lies within 300 px, the one furthest right is taken as
        // the bar's last icon and its click action is run directly.
        shownNodes(screen).filter { SemanticsActions.OnClick in it.config && it.boundsInRoot.top < 300f }.maxByOrNull { it.boundsInRoot.left }!!.config[SemanticsActions.OnClick].action!!.invoke()
        steps.waitUntil("the crop screen closes") { steps.find(activity.supportFragmentManager, CropFragment::class.java) == null }
        // After a quarter turn the page stands taller than wide in the still-open viewer.
        steps.waitUntil("the open viewer shows the page turned") { shown().let { it.second > it.first } }
        activity.onBackPressedDispatcher.onBackPressed()
        steps.waitUntil("the viewer closes") { steps.find(activity.supportFragmentManager, DocPageFragment::class.java) == null }
        // The same turn must also show on the document screen once the viewer is closed with back.
        steps.waitUntil("the document screen shows the page turned") { shown().let { it.second > it.first } }
    }

    @Test
    fun aTurnConfirmedInTheViewerShowsBackOnTheDocumentScreenOnEveryVisit() {
        val activity = startAsVip()
        steps.open(activity, steps.document("Trip", page("green", Color.GREEN), page("blue", Color.BLUE)))
        /** The green page's width and height on screen. */
        fun shown() = steps.screenshot(activity).let { shot ->
            val xs = mutableListOf<Int>(); val ys = mutableListOf<Int>()
            for (y in 0 until shot.height step 2) for (x in 0 until shot.width step 2) if (steps.near(shot.getPixel(x, y), Color.GREEN)) { xs += x; ys += y }
            if (xs.isEmpty()) 0 to 0 else xs.max() - xs.min() to ys.max() - ys.min()
        }
        // Twice from the document screen: the viewer on the green page, Crop → Rotate → OK, back.
        for (turns in 1..2) {
            // Each pass taps the green page again, because the previous pass closed its viewer.
            steps.touch(activity, Color.GREEN)
            var viewer: DocPageFragment? = null
            // The viewer is looked up again on every pass, since each visit creates a new
            // fragment.
            steps.waitUntil("the page viewer shows its pages") { viewer = steps.find(activity.supportFragmentManager, DocPageFragment::class.java); viewer?.state?.items?.isNotEmpty() == true }
            tap(viewer!!.requireView(), activity.getString(R.string.crop))
            var crop: CropFragment? = null
            steps.waitUntil("the crop screen shows its menu") { crop = steps.find(activity.supportFragmentManager, CropFragment::class.java); crop != null && shownNodes(crop!!.requireView()).isNotEmpty() }
            tap(crop!!.requireView(), activity.getString(R.string.rotate))
            steps.idle()
            // The same rightmost top-bar icon rule as in the other crop test picks OK.
            shownNodes(crop!!.requireView()).filter { SemanticsActions.OnClick in it.config && it.boundsInRoot.top < 300f }.maxByOrNull { it.boundsInRoot.left }!!.config[SemanticsActions.OnClick].action!!.invoke()
            steps.waitUntil("the crop screen closes") { steps.find(activity.supportFragmentManager, CropFragment::class.java) == null }
            activity.onBackPressedDispatcher.onBackPressed()
            steps.waitUntil("the viewer closes") { steps.find(activity.supportFragmentManager, DocPageFragment::class.java) == null }
            // Turned once the page stands tall; turned twice it lies wide again.
            steps.waitUntil("the document screen shows the page turned $turns times") { shown().let { if (turns == 1) it.second > it.first else it.first > it.second } }
        }
    }

    /** The viewer's Filter → Brighten, then OK (the top bar's last icon) or × (its first). */
    private fun brighten(activity: FragmentActivity, viewer: DocPageFragment, ok: Boolean) {
        tap(viewer.requireView(), activity.getString(R.string.imageFilter))
        val brighten = activity.getString(R.string.filterBrighten)
        var filters: FilterFragment? = null
        steps.waitUntil("the filter screen shows Brighten") {
            filters = steps.find(activity.supportFragmentManager, FilterFragment::class.java)
            // Brighten must be shown as a text of some node before it is tapped, which also makes
            // sure the filter screen has drawn its list.
            filters?.isResumed == true && shownNodes(filters!!.requireView()).any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == brighten } }
        }
        tap(filters!!.requireView(), brighten)
        steps.idle()
        val icons = shownNodes(filters!!.requireView()).filter { SemanticsActions.OnClick in it.config && it.boundsInRoot.top < 300f }
        (if (ok) icons.maxByOrNull { it.boundsInRoot.left } else icons.minByOrNull { it.boundsInRoot.left })!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Both OK and × close the screen, so either path waits for the fragment to go.
        steps.waitUntil("the filter screen closes") { steps.find(activity.supportFragmentManager, FilterFragment::class.java) == null }
    }

    /** How much of the screen shows [color]. */
    private fun count(activity: FragmentActivity, color: Int) = steps.screenshot(activity).let { shot -> (0 until shot.height step 2).sumOf { y -> (0 until shot.width step 2).count { x -> steps.near(shot.getPixel(x, y), color) } } }

    @Test
    fun aFilterChosenInTheViewerShowsThereAndBackOnTheDocumentScreen() {
        val activity = startAsVip()
        val sky = Color.rgb(60, 170, 210)
        val viewer = openViewer(activity, steps.document("Permit", page("sky", sky)), sky)
        brighten(activity, viewer, ok = true)
        // The saved image is the "snapshot" file in the page's directory, and its centre pixel is
        // taken as the filtered colour.
        val image = BitmapFactory.decodeFile(File(viewer.state.items[0].scanPage.path, "snapshot").path)
        val saved = image.getPixel(image.width / 2, image.height / 2)
        // The sky colour has blue 210, so the saved centre must have blue above 240 to count as
        // brightened.
        assertTrue("the saved page is brightened", Color.blue(saved) > Color.blue(sky) + 30)
        // Brightened pixels must outnumber the original sky pixels, in the open viewer first and
        // then on the document screen.
        steps.waitUntil("the open viewer shows the page brightened") { count(activity, saved) > count(activity, sky) }
        activity.onBackPressedDispatcher.onBackPressed()
        steps.waitUntil("the viewer closes") { steps.find(activity.supportFragmentManager, DocPageFragment::class.java) == null }
        steps.waitUntil("the document screen shows the page brightened") { count(activity, saved) > count(activity, sky) }
    }

    @Test
    fun aFilterConfirmedAfterAFilterClosedWithCrossShowsBackOnTheDocumentScreen() {
        val activity = startAsVip()
        val sky = Color.rgb(60, 170, 210)
        val viewer = openViewer(activity, steps.document("Permit", page("sky", sky), page("blue", Color.BLUE)), sky)
        // Closing with × first makes sure a discarded filter does not stop the filter confirmed on
        // the next visit from being saved and shown.
        brighten(activity, viewer, ok = false)
        brighten(activity, viewer, ok = true)
        val image = BitmapFactory.decodeFile(File(viewer.state.items[0].scanPage.path, "snapshot").path)
        val saved = image.getPixel(image.width / 2, image.height / 2)
        steps.waitUntil("the open viewer shows the page brightened") { count(activity, saved) > count(activity, sky) }
        activity.onBackPressedDispatcher.onBackPressed()
        steps.waitUntil("the viewer closes") { steps.find(activity.supportFragmentManager, DocPageFragment::class.java) == null }
        steps.waitUntil("the document screen shows the page brightened") { count(activity, saved) > count(activity, sky) }
    }

    @Test
    fun aTurnAndAFilterConfirmedInOneVisitBothShowBackOnTheDocumentScreen() {
        val activity = startAsVip()
        // Two light colours on 600 by 800 pages carrying the words Mill and Roll; black and white
        // should leave neither colour on screen.
        val colors = listOf(Color.rgb(230, 200, 120), Color.rgb(120, 180, 230))
        steps.open(activity, steps.document("Mill Roll", steps.page("mill1", colors[0], 600, 800, "Mill"), steps.page("mill2", colors[1], 600, 800, "Roll")))
        /** The top bar's last icon: OK. */
        fun ok(screen: View) = shownNodes(screen).filter { SemanticsActions.OnClick in it.config && it.boundsInRoot.top < 300f }.maxByOrNull { it.boundsInRoot.left }!!.config[SemanticsActions.OnClick].action!!.invoke()
        // One visit a page: Crop → Rotate → OK, then Filter → Black and white → OK, back.
        for (color in colors) {
            steps.touch(activity, color)
            var viewer: DocPageFragment? = null
            steps.waitUntil("the page viewer shows its pages") { viewer = steps.find(activity.supportFragmentManager, DocPageFragment::class.java); viewer?.state?.items?.isNotEmpty() == true }
            tap(viewer!!.requireView(), activity.getString(R.string.crop))
            var crop: CropFragment? = null
            steps.waitUntil("the crop screen shows its menu") { crop = steps.find(activity.supportFragmentManager, CropFragment::class.java); crop != null && shownNodes(crop!!.requireView()).isNotEmpty() }
            // Each step gets extra idle time between screens, because this test chains two editors
            // in one visit.
            steps.idle(1000)
            tap(crop!!.requireView(), activity.getString(R.string.rotate))
            steps.idle(1000)
            ok(crop!!.requireView())
            steps.waitUntil("the crop screen closes") { steps.find(activity.supportFragmentManager, CropFragment::class.java) == null }
            steps.idle(1000)
            tap(viewer!!.requireView(), activity.getString(R.string.imageFilter))
            var filters: FilterFragment? = null
            // The filter row is taken as ready once some node offers a scroll action, since Black
            // and white has to be reached by scrolling.
            steps.waitUntil("the filter screen shows its row") { filters = steps.find(activity.supportFragmentManager, FilterFragment::class.java); filters?.isResumed == true && shownNodes(filters!!.requireView()).any { SemanticsActions.ScrollBy in it.config } }
            steps.idle(1000)
            // The lowest scrollable node is scrolled 200 px sideways so that Black and white comes
            // into view before the tap.
            shownNodes(filters!!.requireView()).filter { SemanticsActions.ScrollBy in it.config }.maxByOrNull { it.boundsInRoot.top }!!.config[SemanticsActions.ScrollBy].action!!.invoke(200f, 0f)
            steps.idle()
            tap(filters!!.requireView(), activity.getString(R.string.filterBlackWhite))
            steps.idle(1000)
            ok(filters!!.requireView())
            steps.waitUntil("the filter screen closes") { steps.find(activity.supportFragmentManager, FilterFragment::class.java) == null }
            steps.idle(1000)
            activity.onBackPressedDispatcher.onBackPressed()
            steps.waitUntil("the viewer closes") { steps.find(activity.supportFragmentManager, DocPageFragment::class.java) == null }
            // This wait gets a longer limit than the default, and passes only when the page's
            // original colour is gone from the document screen.
            steps.waitUntil("the document screen shows the page black and white", 12) { !steps.shows(activity, color) }
        }
    }

    @Test
    fun theOcrItemRecognisesThePageShownAndOpensItsResult() {
        val activity = startAsVip()
        val yellow = Color.rgb(255, 240, 150)
        val cyan = Color.rgb(150, 240, 255)
        // The two 900 by 230 pages carry different text, so the result can show which page was
        // recognised.
        val docId = steps.document("Letter", steps.page("ocr-1", yellow, 900, 230, "Hello World"), steps.page("ocr-2", cyan, 900, 230, "Scanner Test"))
        val viewer = openViewer(activity, docId, cyan)
        steps.waitUntil("the viewer is on the second page") { steps.screenshot(activity); viewer.state.pager.currentPage == 1 }
        // A document of several pages asks which pages: the second option is the page shown.
        tap(viewer.requireView(), activity.getString(R.string.ocr))
        steps.idle()
        // The second option of the choice dialog limits recognition to the page shown, the cyan
        // second page.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.option2).performClick()
        var result: OcrResultFragment? = null
        // Recognition gets a long limit of 60 before the result screen must appear.
        steps.waitUntil("the result screen shows", 60) { result = steps.find(activity.supportFragmentManager, OcrResultFragment::class.java); result != null }
        // The result screen labels the recognised page as 2 of 2.
        assertEquals("2/2", result!!.binding.textPage.text.toString())
        val text = result!!.binding.editText.text.toString()
        // Only the second page's text may appear; the message shows the recognised text if the
        // check fails.
        assertTrue(text, text.contains("Scanner Test") && !text.contains("Hello"))
    }

    @Test
    fun eraseOnAHandwritingErasePageWhitensWhatItsStrokeCovers() {
        val activity = startAsVip()
        // A page of the handwriting-erase mode (scan type 6): its erased image is the crop file beside it.
        val dir = steps.page("erase", Color.WHITE, 200, 200)
        // A 200 by 200 white image with a blue band from y 20 to 60 and x 20 to 180 serves as the
        // page's erased image.
        val image = android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
            android.graphics.Canvas(this).drawRect(20f, 20f, 180f, 60f, android.graphics.Paint().apply { color = Color.BLUE })
        }
        // PNG is lossless, so the 100 quality argument has no effect and the band keeps its exact
        // colour.
        File(dir, "crop").outputStream().use { image.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        val page = app.helper.scan.ScanDocument(dir, null).apply { scanState = app.helper.scan.ScanPageInfo(scanType = 6) }
        // The page's state, with scan type 6, is written out on the IO side before a document is
        // created from the directory.
        steps.onIo { page.flush() }
        val docId = steps.onIo {
            ((app.convert3.FileRepository().createDocument("Notes", app.data.dao.FileNode.ROOT_DIR.id, 16, dir) as Pair<*, *>).first as app.data.dao.FileNode).id
        }
        val viewer = openViewer(activity, docId, Color.BLUE)
        // The erase-mode menu (crop, erase, delete): Erase opens the manual eraser over the page.
        steps.waitUntil("the viewer shows the erase-mode menu") { steps.screenshot(activity); viewer.state.zoom.value.value == 16 }
        tap(viewer.requireView(), activity.getString(R.string.erase))
        var manual: app.ui.scan.paper.PaperEraseManualFragment? = null
        steps.waitUntil("the manual eraser shows its page") {
            manual = steps.find(activity.supportFragmentManager, app.ui.scan.paper.PaperEraseManualFragment::class.java)
            val view = manual?.uiState?.sliderState?.overlayState?.value
            // While the image is not ready, each poll draws the overlay into a scratch bitmap,
            // which runs the view's draw pass so that it can become ready.
            view != null && view.width > 0 && view.imageView.isReady.also {
                if (!it) view.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(view.width, view.height, android.graphics.Bitmap.Config.ARGB_8888)))
            }
        }
        val view = manual!!.uiState.sliderState.overlayState.value!!
        // The band's left and right ends at y 40, the band's middle height, are turned from image
        // into view coordinates so the stroke runs along the band.
        val from = view.coord.imageToView(20f, 40f)
        val to = view.coord.imageToView(180f, 40f)
        val t = android.os.SystemClock.uptimeMillis()
        fun ev(action: Int, x: Float, dt: Long) = android.view.MotionEvent.obtain(t, t + dt, action, x, from.y, 0)
        view.dispatchTouchEvent(ev(android.view.MotionEvent.ACTION_DOWN, from.x, 0))
        // Eight moves of an eighth of the distance each take the pointer from the left end to the
        // right end, 16 ms apart, on one row.
        for (i in 1..8) view.dispatchTouchEvent(ev(android.view.MotionEvent.ACTION_MOVE, from.x + (to.x - from.x) * i / 8, i * 16L))
        view.dispatchTouchEvent(ev(android.view.MotionEvent.ACTION_UP, to.x, 150))
        steps.idle()
        // The eraser's confirm text (the first commit's own text) hands the strokes back.
        tap(manual!!.requireView(), "Example Studio")
        // Back in the viewer, the page's image is white where the stroke ran.
        steps.waitUntil("the page's image is erased under the stroke") {
            val shot = BitmapFactory.decodeFile(File(dir, "snapshot").path) ?: return@waitUntil false
            // The snapshot's centre column at 40/200 of its height lies on the band; for a
            // 200-high image that is row 40, and both blue and red above 230 mean white, since the
            // band itself had red 0.
            Color.blue(shot.getPixel(shot.width / 2, shot.height * 40 / 200)) > 230 && Color.red(shot.getPixel(shot.width / 2, shot.height * 40 / 200)) > 230
        }
        // Exactly one doodle entry is stored for the page, matching the single stroke drawn.
        assertEquals(1, viewer.state.items[0].scanPage.scanState.doodle?.size)
    }
}
