package app.modes

import app.finish
import app.launch
import app.mainScreen
import app.waitFor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.drawing.XlsxSheetRenderer
import app.ui.scan.excel.ExcelFragment
import app.util5.CommonUtils
import app.widget.SimpleExcelView
import appx.doc.Xlsx
import java.io.File
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/**
 * The Excel preview from the running app: the page's .xlsx is read into sheet cells and drawn as a
 * table in the list; a page without a sheet shows the placeholder.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ModesExcelTest {
    private var controller: ActivityController<FragmentActivity>? = null

    @Before
    fun firstRun() = app.firstRun()

    @After
    fun close() = finish(controller)

    private fun startApp(): FragmentActivity {
        controller = launch()
        return controller!!.get().also { it.mainScreen() }
    }

    private fun xlsx(): String {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "page1.xlsx")
        XSSFWorkbook().use { book ->
            val sheet = book.createSheet("Sheet1")
            listOf(listOf("Name", "Qty"), listOf("Apple", "3"), listOf("Pear", "12")).forEachIndexed { r, row ->
                val cells = sheet.createRow(r)
                row.forEachIndexed { c, text -> cells.createCell(c).setCellValue(text) }
            }
            sheet.setColumnWidth(0, 20 * 256)
            sheet.setColumnWidth(1, 10 * 256)
            file.outputStream().use { book.write(it) }
        }
        return file.path
    }

    @Test
    fun thePagesSheetShowsAsATable() {
        val activity = startApp()
        val excel = ExcelFragment.newInstance("Table", listOf(xlsx(), null))
        CommonUtils.getDefault().start(excel, 2, emptyList<String>())
        waitFor("the preview shows") { excel.isResumed }
        val list = excel.binding.recyclerView
        waitFor("the first page holds its sheet") { (list.getChildAt(0) as? SimpleExcelView)?.sheet is XlsxSheetRenderer }
        val first = list.getChildAt(0) as SimpleExcelView
        // the page renders its sheet when first drawn (Robolectric draws only on request)
        first.draw(Canvas(Bitmap.createBitmap(first.width, first.height, Bitmap.Config.ARGB_8888)))
        waitFor("the first page is rendered") { (first.sheet as XlsxSheetRenderer).state == 2 }
        // no scan document: only the export row
        assertEquals(View.GONE, excel.binding.actions1.visibility)
        assertEquals(View.VISIBLE, excel.binding.actions2.visibility)

        val page = list.getChildAt(0) as SimpleExcelView
        @Suppress("UNCHECKED_CAST")
        val sheet = ((page.sheet as XlsxSheetRenderer).sheets as List<Xlsx.Sheet>).single()
        assertEquals(listOf("Name", "Qty", "Apple", "3", "Pear", "12"), sheet.cells.map { it.data })
        // three rows of two columns, the first twice as wide
        assertEquals(2f, sheet.cells[0].rect.width() / sheet.cells[1].rect.width(), 0.01f)

        val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
        page.draw(Canvas(bitmap))
        val darkRows = (0 until bitmap.height).count { y -> Color.red(bitmap.getPixel(bitmap.width / 2, y)) < 200 }
        assertTrue("grid lines cross the middle column: $darkRows", darkRows >= 4)

        // the second page has no sheet: the placeholder
        list.scrollToPosition(1)
        waitFor("the second page is laid out") { list.findViewHolderForAdapterPosition(1) != null }
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView as SimpleExcelView
        assertEquals(null, second.sheet)
        assertTrue(second.placeholder != null)
    }
}
