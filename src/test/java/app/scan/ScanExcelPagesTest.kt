package app.scan

import android.graphics.Color
import androidx.lifecycle.lifecycleScope
import app.home.shownNodes
import app.home.tap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ui.scan.ImgProcFragment2
import app.ui.scan.excel.ExcelFragment
import app.ui.scan2.PageEditorState
import com.norvetor.scanner.R
import java.io.File
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * From the app's start: the Tools tab's table-to-Excel opens the camera in mode 3; with the
 * multi-page switch on, two shots go to the pages screen (ImgProcFragment2), whose Next
 * saves the pages and opens the Excel screen over their tables, for a VIP user.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanExcelPagesTest : ScanStart() {

    @Test
    fun nextOnTheExcelPagesOpensTheExcelScreenOverThePages() {
        // the account turns VIP
        val main = startApp(picture(80, 60) { _, _ -> Color.GRAY })
        becomeVip(main)

        tap(main.requireView(), main.getString(R.string.more))
        idle()
        tap(main.requireView(), main.getString(R.string.tool_scan_excel))
        idle()
        val (camera, cameraState) = boundCamera()
        assertEquals(3, cameraState.currentMode)
        // the multi-page switch, then two presses of the shutter and Next
        cameraState.setCropMode(true)
        camera.lifecycleScope.launch { cameraState.acquireImage() }
        waitFor("one page") { cameraState.selectedImages.takeIf { it.size == 1 } }
        camera.lifecycleScope.launch { cameraState.acquireImage() }
        waitFor("two pages") { cameraState.selectedImages.takeIf { it.size == 2 } }
        cameraState.launchModeFragment()
        val pages = waitFor("the pages screen") { fragments.fragments.filterIsInstance<ImgProcFragment2>().singleOrNull() }
        val state = ImgProcFragment2::class.java.getDeclaredField("state").apply { isAccessible = true }.get(pages) as PageEditorState
        waitFor("the screen's pages") { state.pages.takeIf { it.size == 2 } }

        // the top bar's Next
        val next = pages.getString(R.string.next)
        waitFor("Next", step = 50) { shownNodes(pages.requireView()).any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == next } }.takeIf { it } }
        tap(pages.requireView(), next)
        val excel = waitFor("the Excel screen") { fragments.fragments.filterIsInstance<ExcelFragment>().singleOrNull() }
        val items = excel.requireArguments().getStringArrayList(ExcelFragment.ARG_ITEMS)!!
        // one item a page, each page's table (none recognised yet: the screen's placeholders)
        assertEquals(listOf(null, null), items)
        // the pages were saved first: each folder holds its snapshot
        state.pages.forEach { assertTrue(File(it.path, "snapshot").length() > 0) }
    }
}
