package app.scan

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.camera.core.CameraFrames
import androidx.lifecycle.lifecycleScope
import app.backend.StubServer
import app.crop.model.CropAction
import app.crop.model.FilterOption
import app.crop.model.ImgFilter
import app.data.dao.AppDatabaseHolder
import app.export.activityDialogs
import app.helper.scan.loadDocument
import app.home.shownNode
import app.home.shownNodes
import app.home.tap
import app.mainScreen
import app.ui.MainFragment
import app.ui.doc.DocFragment
import app.ui.home.HomeFragment
import app.ui.scan.CameraFragment
import app.ui.scan.ImgProcFragment
import app.ui.scan.filter.FilterFragment
import app.widget.crop.CropImageView
import app.ui.scan2.ScanPageState
import app.widget.dialog.Dialog
import com.norvetor.scanner.R
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * From the app's start: Home's Scan document (tool 101) opens the camera; two presses of its
 * shutter and the thumbnail open the page screen (ImgProcFragment); there, through its menu and top
 * bars, one page is cropped by a quad in the crop mode, the other turned and filtered (through the
 * filter screen), the document renamed by its title, and Complete saves the document under that
 * name and opens the document screen, whose pages show those edits.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanPageScreenTest : ScanStart() {

    @After
    fun noAdRules() {
        StubServer.adRules = JsonArray(emptyList())
    }

    private lateinit var main: MainFragment

    /** Home's Scan document, a shot of each of [images] by the camera screen's shutter, the thumbnail: the page screen. */
    private fun shotsFromHome(images: List<File> = List(2) { sheet() }): ImgProcFragment {
        // the server's ad policy: no reward ad before a scan is saved
        StubServer.adRules = buildJsonArray { addJsonObject { put("ap_id", "1002-3-10"); put("enabled", 0) } }
        val (camera, cameraState) = openScanCamera(images[0])
        main = activity.mainScreen()
        assertEquals(0, cameraState.currentMode)
        return shotsOnThePageScreen(camera, cameraState, images.size, images)
    }

    /** [count] presses of the camera's shutter (the camera seeing [images] in turn, when given), then its thumbnail (its badge counts the pages): the page screen. */
    private fun shotsOnThePageScreen(camera: CameraFragment, cameraState: ScanPageState, count: Int, images: List<File> = emptyList()): ImgProcFragment {
        val root = camera.requireView()
        for (n in 1..count) {
            images.getOrNull(n - 1)?.let { System.setProperty(CameraFrames.IMAGE_PROPERTY, it.path) }
            // the shutter: the clickable node without text nearest the bottom middle of the screen
            shownNodes(root)
                .filter { SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config }
                .filter { it.boundsInRoot.center.y > root.height / 2 }
                .minBy { kotlin.math.abs(it.boundsInRoot.center.x - root.width / 2f) }
                .config[SemanticsActions.OnClick].action!!.invoke()
            waitFor("shot $n", step = 50) { cameraState.selectedImages.takeIf { it.size == n } }
        }
        tap(root, "$count")
        val screen = waitFor("the page screen", step = 50) { fragments.fragments.filterIsInstance<ImgProcFragment>().singleOrNull() }
        waitFor("the pages", step = 50) { screen.state.pages.takeIf { it.size == count } }
        screen.state.fragmentRef.value = screen
        return screen
    }

    /** The clickable node without text nearest the top right: a top bar's OK icon (the back icon is at the left). */
    private fun okIcon(root: View) = waitFor("the OK icon", step = 50) {
        textlessTaps(root)
            .filter { it.boundsInRoot.center.y < root.height / 6 && it.boundsInRoot.center.x > root.width / 2 }
            .maxByOrNull { it.boundsInRoot.center.x }
    }

    private fun textlessTaps(root: View) =
        shownNodes(root).filter { SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config }

    private fun shownCount(root: View, text: String) =
        shownNodes(root).count { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    @Test
    fun pagesEditedOnThePageScreenAreSavedAsADocument() {
        val screen = shotsFromHome()
        val state = screen.state
        val root = screen.requireView()

        // the menu's Crop: every page gets the auto crop and the crop row shows
        waitFor("the page screen's menu", step = 50) { shownCount(root, screen.getString(R.string.crop)).takeIf { it == 1 } }
        val before = textlessTaps(root).map { it.id }.toSet()
        tap(root, screen.getString(R.string.crop))
        waitFor("the crop mode", step = 50) { state.mode().takeIf { it == 1 } }
        assertEquals(CropAction.AUTO, state.pages[0].scanState.crop)
        // page 2's quad set to the sheet (as its crop view's corners leave it), then the top bar's OK
        state.pages[1].scanState.crop = Quad(100, 80).apply { setPoints(floatArrayOf(20f, 15f, 80f, 15f, 80f, 65f, 20f, 65f)) }
        // the crop bar's close and OK icons come in (OK the later; the bar's grow animation stays at
        // zero height under Robolectric, so they are found by order, not place)
        waitFor("the crop bar's OK", step = 50) { textlessTaps(root).filter { it.id !in before }.takeIf { it.size == 2 } }
            .last().config[SemanticsActions.OnClick].action!!.invoke()
        waitFor("the plain mode", step = 50) { state.modeState.value.takeIf { it == FilterOption(2) } }
        // page 1 (the current one): the menu's Rotate once (the crop row's Rotate gone)
        val rotate = screen.getString(R.string.rotate)
        waitFor("the crop row closed", step = 50) { shownCount(root, rotate).takeIf { it == 1 } }
        tap(root, rotate)
        assertEquals(90f, state.pages[0].scanState.rotate)

        // the menu's Filter opens the filter screen: its grey preset, then its OK
        tap(root, screen.getString(R.string.imageFilter))
        val filters = waitFor("the filter screen", step = 50) { fragments.fragments.filterIsInstance<FilterFragment>().singleOrNull()?.takeIf { it.isResumed } }
        val grey = filters.getString(R.string.filterGrayScale)
        // the preset strip (the lowest scrollable) shows four of seven on this narrow screen: scrolled to grey, the fifth
        waitFor("the presets", step = 50) { shownNodes(filters.requireView()).filter { SemanticsActions.ScrollToIndex in it.config }.maxByOrNull { it.boundsInRoot.top } }
            .config[SemanticsActions.ScrollToIndex].action!!.invoke(4)
        waitFor("the grey preset", step = 50) { shownCount(filters.requireView(), grey).takeIf { it == 1 } }
        tap(filters.requireView(), grey)
        okIcon(filters.requireView()).config[SemanticsActions.OnClick].action!!.invoke()
        waitFor("the page screen again", step = 50) { filters.takeIf { !it.isAdded && screen.isResumed } }
        assertEquals(ImgFilter(3), state.pages[0].scanState.filter)

        // the title: renamed through its dialog
        tap(root, state.titleText.value!!)
        val dialog = waitFor("the name is asked for") { (activityDialogs[activity] as Dialog?)?.takeIf { it.isShowing } }
        dialog.window!!.decorView.findViewById<EditText>(R.id.editText).setText("Receipts")
        dialog.buttonContainer.getChildAt(1).performClick()
        waitFor("the new title", step = 50) { state.titleText.value.takeIf { it == "Receipts" } }

        // the top bar's Complete saves the document and opens the document screen
        tap(root, screen.getString(R.string.complete))
        val doc = waitFor("the document screen") { fragments.fragments.filterIsInstance<DocFragment>().singleOrNull() }
        val docId = doc.requireArguments().getLong("fi")
        assertNotEquals(0L, docId)
        waitFor("the scan screens closed: ${fragments.fragments}") { fragments.fragments.none { it is ImgProcFragment || it is CameraFragment }.takeIf { it } }

        assertEquals("Receipts", onIo { AppDatabaseHolder.getDb().fileDao().findFilesByIds(longArrayOf(docId)) }.single().name)
        // the folder tree is told: Home's recent files show the new document
        waitFor("the document among Home's recent files") { (main.tabFragments[0] as HomeFragment).state.files.any { it.id == docId } }
        val pages = onIo { AppDatabaseHolder.getDb().fileDao().findPagesByFileId(docId) }.sortedBy { it.pageNumber }
        assertEquals(listOf(1, 2), pages.map { it.pageNumber })
        val saved = pages.map { onIo { loadDocument(it.localPath) }!! }
        fun snapshot(i: Int): Bitmap = File(saved[i].path, "snapshot").readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }

        // page 1 turned a quarter (taller than wide) and grey where the sheet's red half was
        val greyPage = snapshot(0)
        assertTrue(greyPage.height > greyPage.width)
        val p = greyPage.getPixel(greyPage.width / 2, greyPage.height * 70 / 200)
        assertEquals(Color.red(p).toFloat(), Color.green(p).toFloat(), 3f)
        assertEquals(Color.green(p).toFloat(), Color.blue(p).toFloat(), 3f)
        // page 2 shows only the sheet: red on its left edge, blue on its right, no table
        val cropped = snapshot(1)
        fun redOverBlue(x: Int, y: Int) = cropped.getPixel(x, y).let { Color.red(it) - Color.blue(it) }
        assertTrue(redOverBlue(2, cropped.height / 2) > 150)
        assertTrue(redOverBlue(cropped.width - 3, cropped.height / 2) < -150)
        assertTrue(redOverBlue(cropped.width / 4, 2) > 150)
    }

    @Test
    fun blackAndWhiteSaveInkAndEnhanceSaveDarkTextOnLightPaper() {
        // paper with text bars and a red mark: white (245) and grey (200) shot twice, tinted with
        // brown text, and grey dimming from 158 to 140 across the page; then a memo (a line and an
        // initial, 0.4 % ink) three times on paper whose light falls off from 238 to 158, three on grainy paper (226 ± 28);
        // then blank pages (even 240 with slight noise, the falloff, the grain) twice over; last, three lines of 24-px
        // writing on 480×360 pages with slight noise: grey 84 on grey 128, pencil on kraft, pencil 96 on grey 136
        fun drawn(text: Int = Color.rgb(40, 40, 50), paper: (Int) -> Int) = picture(200, 160) { x, y ->
            when {
                x in 150 until 180 && y in 120 until 140 -> Color.rgb(210, 40, 40)
                x in 20 until 140 && y % 40 in 20 until 32 -> text
                else -> paper(x)
            }
        }
        val sheets = listOf(245, 200).map { p -> drawn { Color.rgb(p, p, p - 8) } }
        val tinted = drawn(Color.rgb(70, 45, 30)) { Color.rgb(208, 192, 158) }
        val dim = drawn { x -> (158 - 18 * x / 199).let { Color.rgb(it, it, it) } }
        fun memo(paper: (Int) -> Int) = picture(200, 160) { x, y ->
            if (x in 50 until 90 && y in 60 until 63 || x in 140 until 144 && y in 100 until 104) Color.rgb(40, 40, 50) else paper(x).let { Color.rgb(it, it, it) }
        }
        val grain = java.util.Random(45)
        fun blank(paper: (Int) -> Int) = picture(200, 160) { x, _ -> paper(x).let { Color.rgb(it, it, it) } }
        val blanks = listOf(blank { 240 + Math.round(3 * grain.nextGaussian()).toInt() }, blank { x -> 238 - 80 * x / 199 }, blank { 198 + grain.nextInt(57) })
        val lines = Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888).also { b ->
            val pen = android.graphics.Paint().apply { textSize = 24f; isAntiAlias = true }
            listOf("Meeting notes, Tuesday at ten", "call the printer about paper", "bring the signed forms back").forEachIndexed { i, s -> Canvas(b).drawText(s, 30f, 80f + 90 * i, pen) }
        }
        val noise = java.util.Random(7)
        fun written(paper: Int, ink: Int) = picture(480, 360) { x, y ->
            val a = Color.alpha(lines.getPixel(x, y)) / 255f
            fun mix(c: (Int) -> Int) = Math.round(c(paper) * (1 - a) + c(ink) * a + 2 * noise.nextGaussian()).toInt().coerceIn(0, 255)
            Color.rgb(mix(Color::red), mix(Color::green), mix(Color::blue))
        }
        val pencil = listOf(written(Color.rgb(128, 128, 128), Color.rgb(84, 84, 84)), written(Color.rgb(158, 122, 84), Color.rgb(95, 90, 85)), written(Color.rgb(136, 136, 136), Color.rgb(96, 96, 96)))
        val screen = shotsFromHome(sheets + sheets + tinted + dim + List(3) { memo { x -> 238 - 80 * x / 199 } } + List(3) { memo { 198 + grain.nextInt(57) } } + blanks + blanks + pencil)
        tap(screen.requireView(), screen.getString(R.string.imageFilter))
        val filters = waitFor("the filter screen", step = 50) { fragments.fragments.filterIsInstance<FilterFragment>().singleOrNull()?.takeIf { it.isResumed } }
        val root = filters.requireView()
        // pages 1, 2 and 6 black and white, 3 and 4 save ink, 5 enhance, then each memo's three in turn, the blanks black and
        // white, then save ink, the written pages black and white; the arrow right of "n/21" goes to the next page
        val memoPresets = listOf(R.string.filterBlackWhite, R.string.filterSaveInk, R.string.filterEnhanceSharpen)
        val presets = listOf(R.string.filterBlackWhite, R.string.filterBlackWhite, R.string.filterSaveInk, R.string.filterSaveInk, R.string.filterEnhanceSharpen, R.string.filterBlackWhite) + memoPresets + memoPresets +
            List(3) { R.string.filterBlackWhite } + List(3) { R.string.filterSaveInk } + List(3) { R.string.filterBlackWhite }
        presets.forEachIndexed { i, name ->
            if (i > 0) {
                val y = shownNode(root, "$i/21").boundsInRoot.center.y
                textlessTaps(root).filter { kotlin.math.abs(it.boundsInRoot.center.y - y) < 20 }.maxBy { it.boundsInRoot.center.x }
                    .config[SemanticsActions.OnClick].action!!.invoke()
            }
            waitFor("page ${i + 1}", step = 50) { shownCount(root, "${i + 1}/21").takeIf { it == 1 } }
            // the preset strip (the lowest scrollable, below the pager) scrolled to its last two until the preset shows
            waitFor("the preset", step = 50) {
                shownNodes(root).filter { SemanticsActions.ScrollToIndex in it.config }.takeIf { it.size > 1 }?.maxBy { it.boundsInRoot.top }
                    ?.config?.get(SemanticsActions.ScrollToIndex)?.action?.invoke(5)
                shownCount(root, filters.getString(name)) == 1
            }
            tap(root, filters.getString(name))
        }
        okIcon(root).config[SemanticsActions.OnClick].action!!.invoke()
        waitFor("the page screen again", step = 50) { filters.takeIf { !it.isAdded && screen.isResumed } }
        assertEquals(listOf(4, 4, 5, 5, 2, 4, 4, 5, 2, 4, 5, 2, 4, 4, 4, 5, 5, 5, 4, 4, 4), screen.state.pages.map { (it.scanState.filter as ImgFilter).value })
        tap(screen.requireView(), screen.getString(R.string.complete))
        val doc = waitFor("the document screen") { fragments.fragments.filterIsInstance<DocFragment>().singleOrNull() }
        val pages = onIo { AppDatabaseHolder.getDb().fileDao().findPagesByFileId(doc.requireArguments().getLong("fi")) }.sortedBy { it.pageNumber }
        assertEquals((1..21).toList(), pages.map { it.pageNumber })
        // each saved page: white paper between the bars (across the page), whole dark text bars and a
        // dark mark (but on the dim page, where the red lies midway between paper and text)
        for (page in pages) {
            val saved = File(onIo { loadDocument(page.localPath) }!!.path, "snapshot").readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            fun at(x: Int, y: Int) = saved.getPixel(x * saved.width / 200, y * saved.height / 160).let { listOf(Color.red(it), Color.green(it), Color.blue(it)) }
            val px = IntArray(saved.width * saved.height).also { saved.getPixels(it, 0, saved.width, 0, 0, saved.width, saved.height) }
            if (page.pageNumber > 18) {
                // the written pages (saved smaller): white paper between the lines; of the writing (where drawn over half), over half black
                val lined = px.indices.groupBy { it / saved.width * 360 / saved.height % 90 in 50..95 }
                assertTrue("page ${page.pageNumber} paper", lined[false]!!.all { i -> listOf(16, 8, 0).all { (px[i] shr it and 255) > 235 } })
                val ink = lined[true]!!.filter { Color.alpha(lines.getPixel(it % saved.width * 480 / saved.width, it / saved.width * 360 / saved.height)) >= 128 }
                assertTrue("page ${page.pageNumber} writing", 2 * ink.count { Color.green(px[it]) < 60 } > ink.size)
                continue
            }
            if (page.pageNumber > 12) {
                assertEquals("page ${page.pageNumber} specks", 0, px.count { it != Color.WHITE })
                continue
            }
            if (page.pageNumber > 6) {
                // the memos: white paper at the corners, the middle and beside the line; the line and the initial dark
                for ((x, y) in listOf(5 to 5, 195 to 5, 100 to 80, 5 to 155, 195 to 155, 110 to 61)) assertTrue("page ${page.pageNumber} paper ${at(x, y)}", at(x, y).all { it > 235 })
                for ((x, y) in listOf(52 to 61, 87 to 61, 142 to 102)) assertTrue("page ${page.pageNumber} text ${at(x, y)}", at(x, y).all { it < 60 })
                continue
            }
            for (x in listOf(10, 80, 190)) assertTrue("page ${page.pageNumber} paper ${at(x, 44)}", at(x, 44).all { it > 235 })
            for (x in listOf(25, 80, 135)) assertTrue("page ${page.pageNumber} text ${at(x, 66)}", at(x, 66).all { it < 60 })
            if (page.pageNumber < 6) assertTrue("page ${page.pageNumber} mark ${at(165, 130)}", at(165, 130).all { it < 60 })
        }
    }

    @Test
    fun theCropRowsAutoCropsToTheSheet() {
        // one shot of a tilted light sheet on a dark desk; the menu's Crop, then the crop row's Auto
        val corners = floatArrayOf(180f, 80f, 460f, 110f, 430f, 400f, 150f, 370f)
        val (camera, cameraState) = openScanCamera(tiltedSheet(corners))
        val screen = shotsOnThePageScreen(camera, cameraState, 1)
        val root = screen.requireView()
        tap(root, screen.getString(R.string.crop))
        waitFor("the crop row", step = 50) { shownCount(root, screen.getString(R.string.auto)).takeIf { it == 1 } }
        tap(root, screen.getString(R.string.auto))
        // the crop view's quad: the detected corners of the sheet (in the view image's scale); its image
        // gets ready when drawn, and no frame draws under Robolectric: it is drawn as a frame would
        val quad = waitFor("the sheet's corners") {
            views(root).filterIsInstance<CropImageView>().singleOrNull()?.takeIf { it.width > 0 }
                ?.also { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
                ?.cropArea?.takeIf { it.points[0].x > 1f }
        }
        assertArrayEquals(corners, quad.toFloatArray().map { it * 640f / quad.width }.toFloatArray(), 8f)
    }

    @Test
    fun theDocumentScreensAddPutsAShotIntoTheSameDocument() {
        val first = shotsFromHome()
        tap(first.requireView(), first.getString(R.string.complete))
        val doc = waitFor("the document screen") { fragments.fragments.filterIsInstance<DocFragment>().singleOrNull()?.takeIf { it.state.selectedItems.size == 2 } }
        val docId = doc.requireArguments().getLong("fi")
        val name = onIo { AppDatabaseHolder.getDb().fileDao().findFilesByIds(longArrayOf(docId)) }.single().name

        waitFor("the first scan's screens closed", step = 50) { fragments.fragments.none { it is ImgProcFragment || it is CameraFragment }.takeIf { it } }
        // the bottom bar's Add opens the camera in document mode; one shot, then the page screen's Complete
        tap(doc.requireView(), doc.getString(R.string.add))
        val (camera, cameraState) = camera()
        assertEquals(0, cameraState.currentMode)
        waitFor("the preview's camera", step = 50) { cameraState.cameraConfig.boundControllerValue }
        val screen = shotsOnThePageScreen(camera, cameraState, 1)
        tap(screen.requireView(), screen.getString(R.string.complete))

        // the same document, its name kept, now has three pages, and its screen (the only one) shows them
        waitFor("the scan screens closed") { fragments.fragments.none { it is ImgProcFragment || it is CameraFragment }.takeIf { it } }
        assertEquals(listOf(1, 2, 3), onIo { AppDatabaseHolder.getDb().fileDao().findPagesByFileId(docId) }.map { it.pageNumber }.sorted())
        val shown = waitFor("the document screen again") { fragments.fragments.filterIsInstance<DocFragment>().singleOrNull()?.takeIf { it !== doc } }
        assertEquals(docId, shown.requireArguments().getLong("fi"))
        waitFor("its three pages shown", step = 50) { shown.state.selectedItems.takeIf { it.size == 3 } }
        assertEquals(name, onIo { AppDatabaseHolder.getDb().fileDao().findFilesByIds(longArrayOf(docId)) }.single().name)
    }

    @Test
    fun theRetakeReplacesTheCurrentPagesImage() {
        val screen = shotsFromHome()
        val state = screen.state
        val first = state.pages[0].originUri
        // the camera now sees a green sheet; the retake (130) opens it for one shot
        System.setProperty(CameraFrames.IMAGE_PROPERTY, picture(200, 160) { _, _ -> Color.GREEN }.path)
        val before = fragments.fragments.toSet()
        state.onKeyEvent(130)
        val retake = waitFor("the retake camera", step = 50) {
            fragments.fragments.filterIsInstance<CameraFragment>().singleOrNull { it !in before }?.takeIf { it.isResumed }
        }
        val cameraState = CameraFragment::class.java.getDeclaredField("state").apply { isAccessible = true }.get(retake) as ScanPageState
        waitFor("the preview's camera", step = 50) { cameraState.cameraConfig.boundControllerValue }
        retake.lifecycleScope.launch { cameraState.acquireImage() }

        // the shot goes back to the page screen in the place of the first page
        val page = waitFor("the new image", step = 50) { state.pages[0].takeIf { it.originUri != first } }
        waitFor("the page screen again", step = 50) { screen.takeIf { it.isResumed && !retake.isAdded } }
        assertEquals(2, state.pages.size)
        val shot = BitmapFactory.decodeFile(page.originUri.path!!)
        assertTrue(Color.green(shot.getPixel(shot.width / 2, shot.height / 2)) > 200)
        assertTrue(Color.red(shot.getPixel(shot.width / 2, shot.height / 2)) < 60)
    }
}
