/*
 * Checks that ThumbnailLoader.onFilterApplyAll copies the selected thumbnail's filter onto the
 * pages only when it is passed true. Two pages start at ImgFilter(1), and thumbnail 3 is selected.
 * A call with false leaves both pages at 1. A later call with true sets both to 3 and leaves
 * visible true.
 */
package app.modes

import android.graphics.Bitmap
import android.net.Uri
import app.crop.model.ImgFilter
import app.helper.scan.ScanDocument
import app.image3.Thumbnail
import app.image3.ThumbnailLoader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The filter screen's "apply to all pages" box: the chosen filter goes to every page only when it is checked. */
@RunWith(RobolectricTestRunner::class)
class ModesFilterTest {
    /**
     * Each call builds new page folders under the app's files directory, both starting at
     * ImgFilter(1), so any change made by the loader shows as a value other than 1.
     */
    private fun pages(): ArrayList<ScanDocument> {
        val dir = RuntimeEnvironment.getApplication().filesDir
        return arrayListOf(
            ScanDocument(File(dir, "p1").apply { mkdirs() }.path, Uri.fromFile(File(dir, "p1.png"))),
            ScanDocument(File(dir, "p2").apply { mkdirs() }.path, Uri.fromFile(File(dir, "p2.png"))),
        ).onEach { it.scanState.filter = ImgFilter(1) }
    }

    @Test
    fun theChosenFilterGoesToEveryPageOnlyWithTheBoxChecked() {
        val pages = pages()
        val loader = ThumbnailLoader(pages, 0, false)
        // the grey preset's thumbnail is chosen
        loader.selectedThumb.value = Thumbnail(3, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))

        // Thumbnail 3 is already selected, so both pages still holding 1 shows that false copies
        // nothing.
        loader.onFilterApplyAll(false)
        assertEquals(listOf(ImgFilter(1), ImgFilter(1)), pages.map { it.scanState.filter })

        loader.onFilterApplyAll(true)
        // True copies the selected 3 onto both pages, not only onto page 0, which the loader was
        // built with.
        assertEquals(listOf(ImgFilter(3), ImgFilter(3)), pages.map { it.scanState.filter })
        assertEquals(true, loader.visible.value)
    }
}
