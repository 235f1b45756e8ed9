package app.crop

import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.backend.StubServer
import app.becomeVip
import app.signInOwnAccount
import app.cache.AuthCache
import app.convert3.UserSession
import app.doc.DocApp
import app.home.shownNodes
import app.home.tap
import app.ui.doc.page.DocPageFragment
import app.ui.scan.crop.CropFragment
import app.ui.scan.ocr.OcrResultFragment
import app.utils.wordsToText
import com.bytedance.sdk.openadsdk.PlaceholderAds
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
 * The page viewer's Crop (item 70) from the app's start: it opens the page crop screen
 * (CropFragment) on the page shown (on a recognised page once its question is answered with
 * Continue); its OK saves the page as cropped and turned, its back leaves the page as it was.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropDocPageTest {
    private val steps = DocApp()

    @After
    fun close() = steps.finish()

    private fun snapshotSize(path: String): Pair<Int, Int>? =
        BitmapFactory.decodeFile(File(path, "snapshot").path)?.let { it.width to it.height }

    /**
     * The app started, a one-page document's viewer opened on its page, then its Crop item: the crop
     * screen. With [line] the page's print is first recognised through the viewer's OCR item, and
     * Crop's question on a recognised page is answered with Continue. With [next] the document has a
     * second page of that print: both pages are recognised, and the second's "World" is edited to
     * "Earth" and saved. The viewer opens on the page drawn in [at] (cyan: the second).
     */
    private fun openCrop(line: String? = null, next: String? = null, at: Int = Color.GREEN): Triple<FragmentActivity, DocPageFragment, CropFragment> {
        val activity = steps.start(vip = true)
        // Recognition spends the account's server quota: a VIP account of its own keeps the tests apart.
        if (line != null) {
            signInOwnAccount()
            becomeVip()
        }
        val second = listOfNotNull(next?.let { steps.page("crop-cyan", Color.CYAN, 900, 150, it) })
        val docId = steps.document("Receipt", steps.page("crop-green", Color.GREEN, if (line == null) 400 else 900, 150, line), *second.toTypedArray())
        steps.open(activity, docId)
        steps.touch(activity, at)
        var viewer: DocPageFragment? = null
        steps.waitUntil("the page viewer shows its page") {
            viewer = steps.find(activity.supportFragmentManager, DocPageFragment::class.java)
            viewer?.state?.items?.isNotEmpty() == true
        }
        if (line != null) {
            tap(viewer!!.requireView(), activity.getString(R.string.ocr))
            // A document of several pages asks which pages: the first option is all of them.
            if (next != null) {
                steps.waitUntil("OCR asks which pages") { ShadowDialog.getLatestDialog()?.isShowing == true }
                ShadowDialog.getLatestDialog().findViewById<View>(R.id.option1).performClick()
            }
            var result: OcrResultFragment? = null
            steps.waitUntil("the OCR result shows", 300) { result = steps.find(activity.supportFragmentManager, OcrResultFragment::class.java); result != null }
            if (next == null) activity.onBackPressedDispatcher.onBackPressed() else result!!.binding.run {
                imagePageNext.performClick()
                steps.waitUntil("the result shows the second page") { editText.text.contains("World") }
                editText.text!!.run { val at = indexOf("World"); delete(at, at + 5); insert(at, "Earth") }
                btnComplete.performClick()
                steps.waitUntil("saved, the result closes") { steps.find(activity.supportFragmentManager, OcrResultFragment::class.java) == null }
            }
            steps.waitUntil("the viewer shows its recognised pages") { viewer!!.isResumed && viewer!!.state.items.all { it.scanPage.scanState.ocr != null } }
        }
        tap(viewer!!.requireView(), activity.getString(R.string.crop))
        if (line != null) {
            steps.waitUntil("Crop asks about the page's text") { ShadowDialog.getLatestDialog()?.isShowing == true }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
        }
        var crop: CropFragment? = null
        steps.waitUntil("the crop screen shows its menu") {
            crop = steps.find(activity.supportFragmentManager, CropFragment::class.java)
            crop != null && shownNodes(crop!!.requireView()).isNotEmpty()
        }
        return Triple(activity, viewer!!, crop!!)
    }

    @Test
    fun okSavesThePageTurnedOnTheCropScreen() = okSavesThePageTurned(openCrop())

    @Test
    fun continueOnARecognisedPageCropsItAsAnyOther() = okSavesThePageTurned(openCrop("Scanner Test"))

    @Test
    fun afterOkTheViewersTextRecognitionReadsTheTurnedPageAnewAndKeepsTheOthersEdit() {
        val opened = openCrop("Scanner Test", "Hello World")
        val (activity, viewer) = opened
        okSavesThePageTurned(opened)

        // The viewer's Text recognition of all pages.
        steps.waitUntil("the viewer shows") { viewer.isResumed }
        tap(viewer.requireView(), activity.getString(R.string.ocr))
        steps.waitUntil("OCR asks which pages") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.option1).performClick()
        var result: OcrResultFragment? = null
        steps.waitUntil("the OCR result shows", 300) { result = steps.find(activity.supportFragmentManager, OcrResultFragment::class.java); result != null }
        val (turned, kept) = result!!.viewModel.pages.map { it.scanState.ocr!! }
        // The turned page is read as it now stands (tall); the other comes back as stored, with its edit.
        assertTrue("${turned.imgWidth} x ${turned.imgHeight}", turned.imgHeight > turned.imgWidth)
        assertEquals("Hello Earth", wordsToText(kept.words, kept.autoParagraph, false).toString())
    }

    @Test
    fun afterTheGateClosedAllPagesWithTheVideoReadsTheTurnedPageAfterTheReadOne() {
        val opened = openCrop("Scanner Test", "Hello World", Color.CYAN)
        val (activity, viewer) = opened
        okSavesThePageTurned(opened)
        // The account without VIP from here: the OCR gate asks for VIP or a reward video.
        StubServer.setPaid(AuthCache.getToken(), false)
        steps.onIo { UserSession.loadActiveUser() }

        // The viewer's Text recognition of all pages, up to the gate.
        fun allPagesToTheGate(): View {
            steps.waitUntil("the viewer shows") { viewer.isResumed }
            tap(viewer.requireView(), activity.getString(R.string.ocr))
            steps.waitUntil("OCR asks which pages") { ShadowDialog.getLatestDialog()?.run { isShowing && findViewById<View>(R.id.option1) != null } == true }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.option1).performClick()
            steps.waitUntil("the gate offers VIP or a video") { ShadowDialog.getLatestDialog()?.run { isShowing && findViewById<View>(R.id.linearWatch) != null } == true }
            return ShadowDialog.getLatestDialog().window!!.decorView
        }
        allPagesToTheGate().findViewById<View>(R.id.imageClose).performClick()
        allPagesToTheGate().findViewById<View>(R.id.linearWatch).performClick()
        steps.waitUntil("the video plays to its end") { PlaceholderAds.RewardVideo.endShowingRewarded() }

        var result: OcrResultFragment? = null
        steps.waitUntil("the OCR result shows", 300) { result = steps.find(activity.supportFragmentManager, OcrResultFragment::class.java); result != null }
        assertEquals(viewer.state.items.map { it.scanPage.path }, result!!.viewModel.pages.map { it.path })
        val turned = result!!.viewModel.pages[1].scanState.ocr!!
        assertTrue("${turned.imgWidth} x ${turned.imgHeight}", turned.imgHeight > turned.imgWidth)
    }

    private fun okSavesThePageTurned(opened: Triple<FragmentActivity, DocPageFragment, CropFragment>) {
        val (activity, viewer, crop) = opened
        val page = viewer.state.items[viewer.state.pager.currentPage].scanPage
        val before = snapshotSize(page.path)!!
        assertTrue("the page is wide: $before", before.first > before.second)
        assertEquals(listOf(page.path), crop.state.pages.map { it.path })

        tap(crop.requireView(), activity.getString(R.string.rotate))
        steps.idle()
        assertEquals(90f, page.scanState.rotate)
        // OK is the action bar's last icon.
        val ok = shownNodes(crop.requireView()).filter { SemanticsActions.OnClick in it.config && it.boundsInRoot.top < 300f }
            .maxByOrNull { it.boundsInRoot.left }!!
        ok.config[SemanticsActions.OnClick].action!!.invoke()

        steps.waitUntil("the crop screen closes") { steps.find(activity.supportFragmentManager, CropFragment::class.java) == null }
        // The page as saved: its image turned a quarter (tall now), its info holding the turn.
        steps.waitUntil("the saved page image is turned") { snapshotSize(page.path)?.let { it.second > it.first } == true }
        assertTrue(File(page.path, "info").readText().contains("90"))
        steps.waitUntil("the viewer's page is marked changed") { page.scanState.version == 1 }
    }

    @Test
    fun backLeavesThePageAsItWas() {
        val (activity, viewer, crop) = openCrop()
        val page = viewer.state.items[0].scanPage
        val before = snapshotSize(page.path)!!

        tap(crop.requireView(), activity.getString(R.string.rotate))
        tap(crop.requireView(), activity.getString(R.string.all))
        steps.idle()
        assertEquals(90f, page.scanState.rotate)
        activity.onBackPressedDispatcher.onBackPressed()

        steps.waitUntil("the crop screen closes") { steps.find(activity.supportFragmentManager, CropFragment::class.java) == null }
        steps.idle(1000)
        assertEquals(0f, page.scanState.rotate)
        assertEquals(0, page.scanState.version)
        assertEquals(before, snapshotSize(page.path))
    }
}
