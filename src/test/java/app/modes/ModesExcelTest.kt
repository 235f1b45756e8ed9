/*
 * Runs one end-to-end test against the shared ModesStart, reset before it and closed after it.
 * table draws a ruled grid with the words of rows in its cells. The camera is given that frame,
 * acquireImage is launched in the activity's scope, and the test waits for the crop screen and
 * then the Excel screen. The result is checked two ways: the .xlsx named in the fragment's
 * arguments is read with Apache POI, and the list's first SimpleExcelView is drawn until its
 * XlsxSheetRenderer holds the sheet's cells.
 */
package app.modes

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.lifecycleScope
import app.drawing.XlsxSheetRenderer
import app.home.shownNodes
import app.home.tap
import app.ui.scan.crop.ImgCropFragment
import app.ui.scan.excel.ExcelFragment
import app.widget.SimpleExcelView
import appx.doc.Xlsx
import com.norvetor.scanner.R
import java.io.File
import kotlinx.coroutines.launch
import org.apache.poi.ss.usermodel.DataFormatter
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Table to Excel from the app's start: Tools' "Table to Excel", a shot of a drawn table of four rows
 * and three columns, Next: the page's table is recognised into its .xlsx, which the Excel screen
 * shows as the table's cells.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ModesExcelTest {
    private val app = ModesStart()

    @Before
    fun reset() = app.reset()

    @After
    fun close() = app.close()

    /**
     * The expected cells, used both to draw the picture and to compare with what is read back.
     */
    private val rows = listOf(listOf("Name", "Qty", "Price"), listOf("Apple", "3", "12"), listOf("Pear", "5", "8"), listOf("Plum", "7", "20"))

    /** The table drawn in black on white: its ruling lines, a word or number in each cell. */
    private fun table() = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.WHITE)
        val canvas = Canvas(this)
        val line = Paint().apply { color = Color.BLACK; strokeWidth = 3f }
        val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 34f }
        // Horizontal rules at y 60, 150, 240, 330 and 420; vertical rules 186.67 px apart from x
        // 40 to 600. Together they make four rows of 90 px and three columns of 560 / 3 px.
        for (r in 0..4) canvas.drawLine(40f, 60f + 90 * r, 600f, 60f + 90 * r, line)
        for (c in 0..3) canvas.drawLine(40f + 186.67f * c, 60f, 40f + 186.67f * c, 420f, line)
        // Each word starts 30 px right of its column's left rule, on a baseline 58 px below its
        // row's top rule.
        rows.forEachIndexed { r, cells -> cells.forEachIndexed { c, word -> canvas.drawText(word, 70f + 186.67f * c, 118f + 90 * r, text) } }
    }

    @Test
    fun aShotTablesCellsGoToTheExcelScreen() {
        val main = app.startAsVip()
        val activity = main.requireActivity()
        val camera = app.openCamera(main, R.string.more, R.string.tool_scan_excel)
        assertEquals(3, camera.currentMode)
        app.cameraSees(table())
        activity.lifecycleScope.launch { camera.acquireImage() }
        app.waitFor("the crop screen") { activity.shown<ImgCropFragment>() != null }
        val crop = activity.shown<ImgCropFragment>()!!
        val next = crop.getString(R.string.next)
        app.waitFor("Next") { shownNodes(crop.requireView()).any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == next } } }
        tap(crop.requireView(), next)
        app.waitFor("the Excel screen", 90) { activity.shown<ExcelFragment>() != null }
        val excel = activity.shown<ExcelFragment>()!!

        // the page's table: its .xlsx holds the cells row by row
        val xlsx = excel.requireArguments().getStringArrayList(ExcelFragment.ARG_ITEMS)!!.single()!!
        val formatter = DataFormatter()
        // DataFormatter turns each cell into its displayed text, so a number such as 3 compares as
        // the string "3" rather than 3.0.
        val read = XSSFWorkbook(File(xlsx)).use { book -> book.getSheetAt(0).map { row -> row.map { formatter.formatCellValue(it) } } }
        assertEquals(rows, read)

        // the screen shows the sheet's cells
        val list = excel.binding.recyclerView
        // Polls the list's first child until it is a SimpleExcelView whose sheet is an
        // XlsxSheetRenderer.
        app.waitFor("the page holds its sheet") { (list.getChildAt(0) as? SimpleExcelView)?.sheet is XlsxSheetRenderer }
        val page = list.getChildAt(0) as SimpleExcelView
        // The page is drawn once into a throwaway bitmap of its own size before the test waits for
        // its renderer's state to reach 2.
        page.draw(Canvas(Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)))
        app.waitFor("the page is rendered") { (page.sheet as XlsxSheetRenderer).state == 2 }
        @Suppress("UNCHECKED_CAST")
        val sheet = ((page.sheet as XlsxSheetRenderer).sheets as List<Xlsx.Sheet>).single()
        assertEquals(rows.flatten(), sheet.cells.map { it.data })
    }
}
