package app.doc

import android.graphics.Color
import android.os.Bundle
import android.os.CancellationSignal
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintJob
import android.print.PrintManager
import app.home.tap
import app.ui.doc2.ActionBarMenuUpdater
import com.norvetor.scanner.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog

/** The system print manager here has no print service: this one keeps the adapter it is handed. */
@Implements(PrintManager::class)
class DocPrintManagerShadow {
    @Implementation
    fun print(printJobName: String, documentAdapter: PrintDocumentAdapter, attributes: PrintAttributes?): PrintJob? {
        adapter = documentAdapter
        name = printJobName
        return null
    }

    companion object {
        var adapter: PrintDocumentAdapter? = null
        var name: String? = null
    }
}

/** The more menu's Print hands the print manager a document laid out with a page per document page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [DocPrintManagerShadow::class])
class DocPrintTest {

    private val steps = DocApp()

    @After
    fun finish() {
        DocPrintManagerShadow.adapter = null
        steps.finish()
    }

    @Test
    fun printFromTheMoreMenuLaysOutAPagePerDocumentPage() {
        val activity = steps.start()
        val doc = steps.open(activity, steps.document("Bills", steps.page("print-red", Color.RED), steps.page("print-blue", Color.BLUE)))
        steps.waitUntil { doc.state.selectedItems.size == 2 }

        // The action bar's more button opens the sheet; its Print row starts the print job.
        ActionBarMenuUpdater(doc.state, 3)()
        steps.idle()
        tap(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.doc_item_print))
        steps.waitUntil { DocPrintManagerShadow.adapter != null }
        assertEquals("Bills", DocPrintManagerShadow.name)
        val adapter = DocPrintManagerShadow.adapter!!

        // The framework's layout: a document of two pages named after the document.
        val attributes = PrintAttributes.Builder()
            .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
            .setResolution(PrintAttributes.Resolution("r", "r", 300, 300))
            .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
            .build()
        var info: PrintDocumentInfo? = null
        adapter.onLayout(null, attributes, CancellationSignal(), object : PrintDocumentAdapter.LayoutResultCallback() {
            override fun onLayoutFinished(docInfo: PrintDocumentInfo, changed: Boolean) {
                info = docInfo
            }
        }, Bundle())
        assertEquals(2, info!!.pageCount)
        // The write draws through android.graphics.pdf.PdfDocument, whose native part Robolectric
        // does not have, so the written file is not checked here.
        adapter.onFinish()
    }
}
