package app.doc

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.export.activityDialogs
import app.update.AdRuleManager
import app.widget.dialog.Dialog
import app.home.tap
import app.ui.doc.DocActionFragment
import app.ui.doc2.ActionBarMenuUpdater
import com.norvetor.scanner.R
import org.robolectric.shadows.ShadowDialog
import appx.base.FlowBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The document screen over the running app: a document made of drawn pages opens from AppHelper.newDocFragment and shows its pages. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocScreenTest {

    private val steps = DocApp()

    @After
    fun finish() = steps.finish()

    @Test
    fun aDocumentOfDrawnPagesOpensWithItsNameAndPages() {
        val activity = steps.start()
        val docId = steps.document("Receipts", steps.page("red", Color.rgb(220, 30, 30)), steps.page("blue", Color.rgb(30, 30, 220)))
        val screen = steps.open(activity, docId)

        assertEquals("Receipts", screen.state.getTitle())
        assertEquals(2, screen.state.selectedItems.size)
        // The pages show their images in page order: the red page first, then the blue one.
        steps.waitUntil("the red page shows") { steps.shows(activity, Color.rgb(220, 30, 30)) }
        assertEquals(listOf(1, 2), screen.state.selectedItems.map { it.docPage.pageNumber })
        assertTrue(screen.state.selectedItems[0].scanPage.path.endsWith("doc-red"))
    }

    @Test
    fun theScreenClosesWhenItsDocumentIsDeleted() {
        val activity = steps.start()
        val docId = steps.document("Old", steps.page("grey", Color.GRAY))
        val screen = steps.open(activity, docId)
        val other = docId + 1000
        FlowBus.mutex.flowOf("DocDeleted").post(other)
        for (i in 0 until 10) steps.idle()
        assertTrue(screen.isAdded)
        FlowBus.mutex.flowOf("DocDeleted").post(docId)
        steps.waitUntil("the screen closes") { !screen.isAdded }
    }

    @Test
    fun theMoreSheetsWatermarkIsDrawnIntoEveryPage() {
        val activity = steps.start(vip = true)
        val pages = listOf(steps.page("wm-1", Color.WHITE), steps.page("wm-2", Color.WHITE))
        val screen = steps.open(activity, steps.document("Signed", *pages.toTypedArray()))
        ActionBarMenuUpdater(screen.state, 3)()
        steps.idle()
        tap(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.doc_item_watermark))
        steps.waitUntil("the watermark text is asked for") { (activityDialogs[activity] as? Dialog)?.isShowing == true }
        val dialog = activityDialogs[activity] as Dialog
        dialog.window!!.decorView.findViewById<EditText>(R.id.editText).setText("COPY ONLY")
        dialog.buttonContainer.getChildAt(1).performClick()
        // Each page's stored image now has the watermark's faint dark text over the white.
        for (page in pages) steps.waitUntil("$page holds the watermark") { (steps.snapshotPixels(page) { Color.red(it) < 235 } ?: 0) > 50 }
    }

    @Test
    fun leavingADocumentShowsTheInterstitial() {
        val activity = steps.start()
        val screen = steps.open(activity, steps.document("Old", steps.page("grey", Color.GRAY)))
        steps.waitUntil("the ad rules are fetched") { AdRuleManager.isSlotAdEnabled("1002-4-1") }
        activity.onBackPressedDispatcher.onBackPressed()
        steps.waitUntil("the interstitial shows") { placeholder(activity.window.decorView) != null }
        assertTrue(screen.isAdded)
        // The document screen closes with the ad.
        steps.waitUntil("the screen closes") { !screen.isAdded }
    }

    /** The placeholder ad the ad SDK's stand-in shows, anywhere under [view]. */
    private fun placeholder(view: View?): View? = when {
        view is TextView && view.text == "Ad" && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { placeholder(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun pagesPickedFromTheActionBarAreReorderedAndDeleted() {
        val activity = steps.start()
        val docId = steps.document("Trip", steps.page("red", Color.RED), steps.page("green", Color.GREEN), steps.page("blue", Color.BLUE))
        val screen = steps.open(activity, docId)
        // The bottom bar's Modify opens the page-selection screen.
        tap(screen.requireView(), activity.getString(R.string.modify))
        var picker: DocActionFragment? = null
        steps.waitUntil { picker = steps.find(activity.supportFragmentManager, DocActionFragment::class.java); picker?.state?.selectedPageList?.size == 3 }
        val state = picker!!.state

        // The first page long-pressed and dragged onto the last: the grid moves it, and the drop
        // saves the new page numbers.
        steps.longPressDrag(activity, Color.RED, Color.BLUE)
        assertEquals(listOf("green", "blue", "red"), state.selectedPageList.map { it.scanPage.path.substringAfterLast("doc-") })
        steps.waitUntil { steps.stored(docId) == listOf("green", "blue", "red") }
        // The document screen below follows the new order.
        steps.waitUntil { screen.state.selectedItems.map { it.scanPage.path.substringAfterLast("doc-") } == listOf("green", "blue", "red") }

        // A tap on a page's tile (where the blue page shows) selects it; delete asks first, then the
        // document keeps the other two pages.
        steps.touch(activity, Color.BLUE)
        assertEquals(listOf("blue"), state.selectedPages.map { it.scanPage.path.substringAfterLast("doc-") })
        ActionBarMenuUpdater(state, 1)()
        steps.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
        steps.waitUntil { steps.stored(docId) == listOf("green", "red") }
    }
}
