/*
 * Drives the app through one shared ModesStart, reset before each test and closed after it.
 * openCount walks from the start screen to the CountFragment: it taps Compose nodes found by their
 * semantics text, hands the camera a drawn coin picture, and waits for each screen with waitFor.
 * Both tests start from that fragment. The first edits the count with touch events on the
 * CountContainerView and with semantics actions, then reads back what the saved page stores. The
 * second follows the export sheet to the started chooser intent and opens the PDF it shares.
 */
package app.modes

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.data.dao.AppDatabaseHolder
import app.helper.scan.loadDocument
import app.home.shownNode
import app.home.shownNodes
import app.home.tap
import app.onIo
import app.ui.doc.DocFragment
import app.ui.scan.crop.ImgCropFragment
import app.ui.scan.count.CountFragment
import app.widget.count.CountContainerView
import com.norvetor.scanner.R
import com.tom_roush.pdfbox.pdmodel.PDDocument
import java.io.File
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The object count from the app's start: Tools' "Count objects", Coins, a shot of five dark coins
 * on white, Next: the count screen numbers the coins the detector found in the shot; Recount counts
 * the page again, a remark is kept with the count that Complete saves; Export shares the counted
 * page through the export sheet.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ModesCountScreenTest {
    private val app = ModesStart()

    @Before
    fun reset() = app.reset()

    @After
    fun close() = app.close()

    /**
     * Five filled discs of radius 45 on a 640 x 480 white frame: three centred on row 130 and two
     * on row 350. The closest pair, along a row, is 210 px apart, which leaves 120 px of white
     * between their edges. The tests expect five counts from it.
     */
    private fun coins() = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.WHITE)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(120, 90, 30) }
        listOf(110 to 130, 320 to 130, 530 to 130, 215 to 350, 425 to 350).forEach { (x, y) -> Canvas(this).drawCircle(x.toFloat(), y.toFloat(), 45f, paint) }
    }

    /**
     * Depth-first search that returns the first CountContainerView in the tree, or null if there
     * is none; a match is returned without looking at its own children.
     */
    private fun countView(view: View): CountContainerView? = when (view) {
        is CountContainerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { countView(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Gathers the text strings of every shown Compose semantics node under the view; a node
     * without a Text property adds nothing. It serves as the readiness check for dialogs, buttons
     * and the count label.
     */
    private fun texts(view: View) = shownNodes(view).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** From the start to the count screen: Count objects, Coins and OK, a shot of the coins, Next. */
    private fun openCount(): CountFragment {
        val main = app.startAsVip()
        val activity = main.requireActivity()
        val camera = app.openCamera(main, R.string.more, R.string.tool_scan_count)
        val root = camera.fragmentState.value!!.requireView()
        // The count dialog is Compose, so its presence is judged by its title text among the
        // semantics nodes of the camera fragment's view.
        app.waitFor("the count dialog") { main.getString(R.string.count_dialog_title) in texts(root) }
        tap(root, main.getString(R.string.count_coin))
        app.idle()
        tap(root, main.getString(R.string.ok))
        app.idle()
        // The frame is handed to the camera before acquireImage runs. acquireImage is launched in
        // the activity's lifecycle scope, and the test then polls for the crop screen instead of
        // awaiting the call.
        app.cameraSees(coins())
        activity.lifecycleScope.launch { camera.acquireImage() }
        app.waitFor("the crop screen") { activity.shown<ImgCropFragment>() != null }
        val crop = activity.shown<ImgCropFragment>()!!
        val next = crop.getString(R.string.next)
        // Next can appear later than the crop fragment itself, so the tap waits until its text is
        // shown.
        app.waitFor("Next") { next in texts(crop.requireView()) }
        tap(crop.requireView(), next)
        app.waitFor("the count screen") { activity.shown<CountFragment>() != null }
        return activity.shown<CountFragment>()!!
    }

    @Test
    fun theCoinsOfTheShotAreCountedAndSavedWithTheRemark() {
        val count = openCount()
        val activity = count.requireActivity()
        val screen = count.requireView()
        // Both conditions are checked: the state can hold five records before the screen shows the
        // number 5.
        app.waitFor("five coins") { count.state.counts.size == 5 && "5" in texts(screen) }

        // a tap on a marker removes it; Recount: the detector counts the page again
        val shot = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)
        val view = countView(screen)!!
        // The draw is repeated inside the wait until the image view is ready; sourceToViewCoord
        // below is dereferenced with !!.
        app.waitFor("the page shows") { view.draw(Canvas(shot)); view.imageView.isReady }
        val rec = count.state.counts[0]
        val image = view.imageView
        // Maps the first record's box centre from its own image size (imgWidth, imgHeight) to the
        // view's source size (sWidth, sHeight), then to view coordinates, so the touch lands on
        // that marker. For example, a centre at x 110 in a 640-wide image with sWidth 1280 becomes
        // source x 220.
        val at = image.sourceToViewCoord((rec.left + rec.right) / 2 * image.sWidth / rec.imgWidth, (rec.top + rec.bottom) / 2 * image.sHeight / rec.imgHeight)!!
        val t = SystemClock.uptimeMillis()
        // A down and an up 50 ms later at the same point make one tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, at.y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.x, at.y, 0))
        // The shown count drops from 5 to 4 after the marker is removed.
        app.waitFor("one marker fewer") { "4" in texts(screen) }
        tap(screen, count.getString(R.string.recount))
        // After Recount the state holds five records again, including one for the coin whose
        // marker was removed.
        app.waitFor("the page counted again") { count.state.counts.size == 5 }

        // Remark: its input, the text typed, Done keeps it
        tap(screen, count.getString(R.string.remark))
        // The remark input is recognised as the one node that accepts SetText.
        app.waitFor("the remark input") { shownNodes(screen).any { SemanticsActions.SetText in it.config } }
        val field = shownNodes(screen).single { SemanticsActions.SetText in it.config }
        // Sets the text through the semantics action rather than key events. The node is looked up
        // again on the next step instead of reusing this reference.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Shelf 3"))
        app.idle()
        // Invokes the field's IME action, standing in for the keyboard's Done.
        shownNodes(screen).single { SemanticsActions.SetText in it.config }.config[SemanticsActions.OnImeAction].action!!.invoke()
        app.waitFor("the input closes") { shownNodes(screen).none { SemanticsActions.SetText in it.config } }

        // Complete: the page keeps its count and remark and becomes a document, which opens
        tap(screen, count.getString(R.string.complete))
        app.waitFor("the document opens") { activity.shown<DocFragment>() != null }
        // The new document's id is read from the DocFragment's "fi" argument.
        val docId = activity.shown<DocFragment>()!!.requireArguments().getLong("fi")
        val pages = onIo { AppDatabaseHolder.getDb().fileDao().findPagesByFileId(docId) }
        // single() also asserts that the document has exactly one page; that page's stored file is
        // loaded to reach the saved count.
        val kept = onIo { loadDocument(pages.single().localPath) }!!.scanState.count!!
        // Five, not four: Recount came after the marker was removed.
        assertEquals(5, kept.counts.size)
        assertEquals("Shelf 3", kept.note)
    }

    @Test
    fun exportSharesTheCountedPage() {
        val count = openCount()
        val activity: FragmentActivity = count.requireActivity()
        app.waitFor("five coins") { count.state.counts.size == 5 }
        tap(count.requireView(), count.getString(R.string.export))
        // The export sheet is a dialog, taken as the latest one shown and treated as ready once
        // its PDF item is visible.
        app.waitFor("the export sheet") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.itemExportPdf)?.isShown == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.itemExportPdf).performClick()
        var chooser: Intent? = null
        // (the camera's permission request was started before it)
        app.waitFor("the chooser starts") {
            // Pulls started intents from the queue until one is a chooser. The intents passed over
            // are dropped, and the sequence stops at the first null.
            chooser = generateSequence { shadowOf(activity).nextStartedActivityForResult?.intent }.firstOrNull { it.action == Intent.ACTION_CHOOSER }
            chooser != null
        }
        @Suppress("DEPRECATION")
        val uri = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The part of the uri's path after "/external_files/" is resolved against the app's
        // external files directory to reach the shared file.
        val pdf = File(activity.getExternalFilesDir(null), uri.path!!.substringAfter("/external_files/"))
        // The PDF has one page for the one counted page.
        PDDocument.load(pdf).use { assertEquals(1, it.numberOfPages) }
    }
}
