package app.modes

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.backend.StubServer
import app.cache.AuthCache
import app.cache.DefaultStore
import app.convert3.UserSession
import app.drawing.XlsxSheetRenderer
import app.ui.MainFragment
import app.ui.scan.excel.ExcelFragment
import app.util5.CommonUtils
import app.widget.SimpleExcelView
import appx.doc.Xlsx
import com.norvetor.scanner.R
import java.io.File
import java.time.Duration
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The Excel preview from the running app: the page's .xlsx is read into sheet cells and drawn as a
 * table in the list; a page without a sheet shows the placeholder.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ModesExcelTest {
    private var controller: ActivityController<FragmentActivity>? = null

    @Before
    fun firstRun() {
        DefaultStore.store.clearAll()
        AuthCache.store.clearAll()
        UserSession.userLiveData.value = app.core.Result.EMPTY as app.core.Result<app.convert3.User>
        StubServer.start()
    }

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        UserSession.userLiveData.value = app.core.Result.EMPTY as app.core.Result<app.convert3.User>
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun waitFor(what: String, done: () -> Boolean) {
        for (i in 0 until 100) {
            idle()
            if (done()) return
            Thread.sleep(50)
        }
        assertTrue(what, done())
    }

    @Suppress("UNCHECKED_CAST")
    private fun startApp(): FragmentActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).setup()
        val activity = controller!!.get()
        idle()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<View>(R.id.textAgree).performClick()
        waitFor("the main screen shows") { activity.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name) != null }
        return activity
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
