package app.ocr

import app.becomeVip
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import app.widget.crop.CropImageView
import androidx.camera.core.CameraFrames
import androidx.camera.view.LifecycleCameraController2
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.data.dao.AppDatabaseHolder
import app.finish
import app.idle
import app.launch
import app.mainScreen
import app.waitFor
import app.home.shownNodes
import app.home.tap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.update.RecognizeController
import app.update.OcrPageRequest
import app.ui.scan2.FragmentTags
import app.ui.scan2.CountRecordParams
import app.ui.helper.AppHelper
import app.helper.scan.ScanDocument
import app.export.FragmentTransitionManager
import app.ui.doc.DocFragment
import app.crop.model.CropAction
import app.ui.scan.CameraFragment
import app.ui.scan.ScanViewModel
import app.ui.scan.ocr.OcrFragment
import app.ui.scan.ocr.OcrResultFragment
import app.ui.scan2.ScanPageState
import com.norvetor.scanner.R
import java.io.File
import kotlinx.coroutines.launch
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

/**
 * From the running app (start, privacy agreed, a VIP session against the stub backend): the Home
 * tab's OCR tool opens the camera in mode 1, a shot of a sheet with two printed lines is taken and
 * handed on to the OCR page screen, whose Next recognises it into the OCR result screen, and the
 * result's save button makes a document of it that opens in the document screen, its page holding
 * the text.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OcrSaveDocumentTest {
    private var controller: ActivityController<FragmentActivity>? = null

    @Before
    fun firstRun() = app.firstRun()

    @After
    fun close() = finish(controller)

    /** Runs the suspending block on the activity's scope, keeping the main looper going. */
    private fun <T> run(what: String, block: suspend () -> T): T {
        var result: Any? = Unit
        var done = false
        controller!!.get().lifecycleScope.launch { result = block(); done = true }
        waitFor(what, seconds = 300) { done }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /** The app started, privacy agreed, on the main screen, with a VIP session (the reward gate lets VIPs pass). */
    private fun startAsVip(): FragmentActivity {
        controller = launch()
        val activity = controller!!.get()
        activity.mainScreen()
        becomeVip()
        return activity
    }

    private inline fun <reified T : androidx.fragment.app.Fragment> shown(activity: FragmentActivity, what: String): T =
        waitFor(what, seconds = 300) { activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.takeIf { it.view != null } }

    /** A white sheet with [lines] of black print. */
    private fun sheet(vararg lines: String): Bitmap = Bitmap.createBitmap(900, 120 + 110 * lines.size, Bitmap.Config.ARGB_8888).also {
        Canvas(it).apply {
            drawColor(Color.WHITE)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 72f }
            lines.forEachIndexed { i, line -> drawText(line, 60f, 140f + 110 * i, paint) }
        }
    }

    /**
     * The app started as VIP with the camera seeing [shot]; Home's OCR tool opens the camera in
     * mode 1 (its crop mode set to [cropMode]), which takes one shot and goes on to its mode's screen.
     */
    private fun ocrShot(shot: Bitmap, cropMode: Boolean = false): FragmentActivity {
        val seen = File.createTempFile("camera", ".png")
        seen.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        System.setProperty(CameraFrames.IMAGE_PROPERTY, seen.path)
        val activity = startAsVip()
        val main = activity.mainScreen()
        tap(main.requireView(), main.getString(R.string.ocr))
        idle()
        val camera = activity.supportFragmentManager.fragments.filterIsInstance<CameraFragment>().single()
        val state = CameraFragment::class.java.getDeclaredField("state").apply { isAccessible = true }.get(camera) as ScanPageState
        assertEquals(1, state.currentMode)
        if (cropMode) state.cropMode.value = true
        state.cameraConfig.cameraController = LifecycleCameraController2(activity)
        state.fragmentState.value = camera
        run("the shot") { state.acquireImage() }
        state.launchModeFragment()
        return activity
    }

    @Test
    fun aRecognisedShotIsSavedAsADocumentHoldingItsText() {
        // what the camera sees: a white sheet with two lines of black print; one shot, then "Next"
        val activity = ocrShot(sheet("Hello World", "Scanner Test"))
        val scan = ViewModelProvider(activity)[ScanViewModel::class.java]
        assertEquals(1, scan.document!!.second)
        val page = scan.pages.single()

        // the OCR page screen: one page, opened in its crop (mode 1) with All/Auto/Rotate; "All"
        // keeps the whole image, "Next" recognises it and opens the result screen
        val prep = shown<OcrFragment>(activity, "the OCR page screen shows")
        assertEquals(listOf(page), prep.state.pages.toList())
        assertEquals(1, prep.state.getMode())
        // the shot shows in the screen's pager, in a crop view
        fun cropViews(v: View): List<CropImageView> =
            if (v is CropImageView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { cropViews(g.getChildAt(it)) } }.orEmpty()
        waitFor("the shot shows in the page screen's crop view") { cropViews(prep.requireView()).any { it.imageView.sWidth > it.imageView.sHeight } }
        tap(prep.requireView(), prep.getString(R.string.all))
        assertEquals(CropAction.ALL, page.scanState.crop)
        tap(prep.requireView(), prep.getString(R.string.next))
        val result = shown<OcrResultFragment>(activity, "the result screen shows")
        val text = result.binding.editText.text.toString()
        assertTrue(text, text.contains("Hello World") && text.contains("Scanner Test"))

        // save: a new OCR document (type 10 + mode 1) opens in the document screen
        result.binding.btnComplete.performClick()
        val doc = shown<DocFragment>(activity, "the document screen shows")
        val docId = doc.requireArguments().getLong("fi")
        val node = run("the document") { AppDatabaseHolder.getDb().fileDao().findFilesByIds(longArrayOf(docId)) }.single()
        assertEquals(11, node.type)
        val pages = run("its pages") { AppDatabaseHolder.getDb().fileDao().findPagesByFileId(docId) }
        assertEquals(1, pages.size)
        val extra = run("the page's text") { AppDatabaseHolder.getDb().fileDao().findExtraPagesByIds(longArrayOf(pages[0].id)) }.single()
        assertTrue(extra.ocrText, extra.ocrText.contains("Hello World") && extra.ocrText.contains("Scanner Test"))
        // the scan is done with: the result screen is gone and the scan emptied
        waitFor("the result screen closes") { activity.supportFragmentManager.fragments.none { it is OcrResultFragment } }
        assertEquals(null, scan.document)
        assertTrue(page.path, scan.pages.isEmpty())
    }

    @Test
    fun aDocumentsPagesEditedInTheResultAndSavedKeepTheEditedText() {
        val activity = startAsVip()
        // a document of one page of print, saved as the camera saves one
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.cacheDir, "doc-page.png")
        photo.outputStream().use { sheet("Hello World").compress(Bitmap.CompressFormat.PNG, 100, it) }
        val scanned = ScanDocument(File(app.filesDir, "doc-page").apply { mkdirs() }.path, Uri.fromFile(photo))
        run("the page") { scanned.flush() }
        val scan = ViewModelProvider(activity)[ScanViewModel::class.java]
        scan.initDocument(CountRecordParams(0, 0, FragmentTags.cameraTag, 0L, false, 0, 0, null, null, 1016))
        scan.setPages(listOf(scanned))
        val docId = run("the document") { scan.convertDocument() }
        scan.reset()

        // the document recognised by its id and shown, as its OCR button does
        val recognised = run("recognition") { RecognizeController.recognizeFile(activity, docId, "ENG", false) }
        assertTrue(recognised.toString(), recognised.isSuccess)
        @Suppress("UNCHECKED_CAST")
        val pages = (recognised.value as List<OcrPageRequest>).map { it.page }
        FragmentTransitionManager.getDefault().start(AppHelper.newOcrResultFragment(pages, 0, docId, 10), 2, emptyList<String>())
        val result = shown<OcrResultFragment>(activity, "the result screen shows")

        // "World" deleted and "Earth" typed in its place, then saved: the screen closes and the
        // page keeps the edit
        val text = result.binding.editText.text!!
        val at = text.indexOf("World")
        assertTrue(text.toString(), at >= 0)
        text.delete(at, at + 5)
        text.insert(at, "Earth")
        result.binding.btnComplete.performClick()
        waitFor("the result screen closes") { activity.supportFragmentManager.fragments.none { it is OcrResultFragment } }
        val page = run("its page") { AppDatabaseHolder.getDb().fileDao().findPagesByFileId(docId) }.single()
        val extra = run("the page's text") { AppDatabaseHolder.getDb().fileDao().findExtraPagesByIds(longArrayOf(page.id)) }.single()
        assertTrue(extra.ocrText, extra.ocrText.contains("Hello Earth"))
    }

    @Test
    fun inTheCamerasCropModeThePageScreensCropOpensThePanelWhoseAllSetsTheCrop() {
        // the OCR tool's camera with its crop mode on: a shot, then on to the page screen
        val activity = ocrShot(sheet("Hello World"), cropMode = true)
        val prep = shown<OcrFragment>(activity, "the OCR page screen shows")
        val page = prep.state.pages.single()

        // the plain view (mode 2): Crop opens the crop panel, whose All keeps the whole image
        assertTrue(prep.state.selectable)
        assertEquals(2, prep.state.getMode())
        assertTrue(shownNodes(prep.requireView()).none { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == prep.getString(R.string.all) } == true })
        tap(prep.requireView(), prep.getString(R.string.crop))
        waitFor("the crop panel shows") { shownNodes(prep.requireView()).any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == prep.getString(R.string.all) } == true } }
        tap(prep.requireView(), prep.getString(R.string.all))
        assertEquals(CropAction.ALL, page.scanState.crop)
    }

    @Test
    fun aSidewaysShotTurnedOnThePageScreenIsRecognisedUpright() {
        // the sheet lies on its side in the shot: its print reads from bottom to top
        val sheet = sheet("Hello World")
        val sideways = Bitmap.createBitmap(sheet, 0, 0, sheet.width, sheet.height, android.graphics.Matrix().apply { setRotate(270f) }, true)
        val activity = ocrShot(sideways)
        val prep = shown<OcrFragment>(activity, "the OCR page screen shows")
        val page = prep.state.pages.single()

        // the whole image, turned a quarter clockwise, then Next
        tap(prep.requireView(), prep.getString(R.string.all))
        tap(prep.requireView(), prep.getString(R.string.rotate))
        assertEquals(90f, page.scanState.rotate)
        tap(prep.requireView(), prep.getString(R.string.next))
        val result = shown<OcrResultFragment>(activity, "the result screen shows")
        val text = result.binding.editText.text.toString()
        assertTrue(text, text.contains("Hello World"))
    }
}
