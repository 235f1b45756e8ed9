package app.modes

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.closeStartVip
import app.data.dao.AppDatabaseHolder
import app.finish
import app.idle
import app.launch
import app.mainScreen
import app.onIo
import app.waitFor
import app.helper.scan.CropOption
import app.helper.scan.ScanDocument
import app.helper.scan.ScanPageInfo
import app.helper.scan.loadDocument
import app.home.shownNode
import app.home.tap
import app.scan.CountType
import app.ui.doc.DocFragment
import app.ui.scan.ScanViewModel
import app.ui.scan.count.CountFragment
import app.ui.scan2.CountRecordParams
import app.ui3.loadCountRecs
import app.util5.CommonUtils
import app.widget.count.CountContainerView
import com.norvetor.scanner.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The count screen over the running app, opened as the crop screen's Next opens it in count mode
 * (the scan's record holds the detector's markers for its first page): it shows the page with one
 * numbered marker per coin and their number; a tap on a marker removes it, Recount counts the
 * page again, Complete saves the page with its count as a document and opens it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ModesCountScreenTest {
    private var controller: ActivityController<FragmentActivity>? = null

    @Before
    fun firstRun() = app.firstRun()

    @After
    fun close() = finish(controller)

    private fun startApp(): FragmentActivity {
        controller = launch()
        val activity = controller!!.get()
        activity.mainScreen()
        activity.closeStartVip()
        return activity
    }

    /** A coin-count page: [centres] drawn as dark coins on white. */
    private fun coinPage(centres: List<Pair<Int, Int>>): ScanDocument {
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.cacheDir, "coins.png")
        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(120, 90, 30) }
        Canvas(bitmap).apply { drawColor(Color.WHITE); centres.forEach { (x, y) -> drawCircle(x.toFloat(), y.toFloat(), 30f, paint) } }
        photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val page = ScanDocument(File(app.filesDir, "coins").apply { mkdirs() }.path, Uri.fromFile(photo))
        page.scanState = ScanPageInfo(count = CropOption(CountType(4), "", null, emptyList()))
        return page
    }

    private fun countView(view: View): CountContainerView? = when (view) {
        is CountContainerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { countView(view.getChildAt(it)) }
        else -> null
    }

    private fun tapAt(view: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    @Test
    fun theCountScreenNumbersTheCoinsAndSavesTheCountedPage() {
        val activity = startApp()
        val centres = listOf(60 to 70, 200 to 70, 340 to 70, 130 to 220, 270 to 220)
        val page = coinPage(centres)
        // what the crop screen's Next does in count mode before it opens the count screen
        val viewModel = ViewModelProvider(activity)[ScanViewModel::class.java]
        val recs = onIo { loadCountRecs(page) }
        viewModel.initDocument(CountRecordParams(0, 4, "", 0L, false, 0, 4, recs, "", 0))
        viewModel.setPages(listOf(page))
        val count = CountFragment()
        CommonUtils.getDefault().start(count, 2, emptyList<String>())

        val shot = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        // the page's picture loads once the view draws
        val view = waitFor("the count screen shows the page") {
            countView(count.requireView())?.also { it.draw(Canvas(shot)) }?.takeIf { it.imageView.isReady && it.countRecs.size == 5 }
        }
        val screen = count.requireView()
        shownNode(screen, "5")
        // the markers sit on the coins: a tap on the third coin removes its marker
        // (the page's snapshot may be drawn at another size than the 400x300 photo)
        val scale = view.imageView.scale * view.imageView.sWidth / 400f
        val origin = view.imageView.sourceToViewCoord(0f, 0f)!!
        tapAt(view, origin.x + 340 * scale, origin.y + 70 * scale)
        waitFor("one marker fewer") { count.state.counts.size.takeIf { it == 4 } }
        shownNode(screen, "4")

        // Recount: the detector counts the page again
        tap(screen, count.getString(R.string.recount))
        waitFor("the page counted again") { count.state.counts.size.takeIf { it == 5 } }
        tapAt(view, origin.x + 60 * scale, origin.y + 70 * scale)
        waitFor("one marker fewer") { count.state.counts.size.takeIf { it == 4 } }

        // Complete: the page keeps its count and becomes a document, which opens
        tap(screen, count.getString(R.string.complete))
        val doc = waitFor("the document opens") { activity.supportFragmentManager.fragments.filterIsInstance<DocFragment>().singleOrNull() }
        val docId = doc.requireArguments().getLong("fi")
        val pages = onIo { AppDatabaseHolder.getDb().fileDao().findPagesByFileId(docId) }
        val saved = onIo { loadDocument(pages.single().localPath) }!!
        val kept = saved.scanState.count!!
        assertEquals(CountType(4), kept.value)
        assertEquals(4, kept.counts.size)
        assertTrue(kept.counts.none { (it.left + it.right) / 2 * 400 / it.imgWidth in 40f..80f && (it.top + it.bottom) / 2 * 300 / it.imgHeight in 50f..90f })
    }
}
