package app.convert

import app.convert2.ThumbnailListener
import app.files.PdfDocumentHolder
import com.tom_roush.pdfbox.rendering.PDFRenderer

/** Renders PDF pages (PdfBox) to bitmaps that fit the given width. */
class ConvertImageSource {
    /** Renders page [pageIndex] of [document] scaled to [width] and hands it (or null on failure) to [listener]. */
    suspend fun renderPage(pageIndex: Int, document: PdfDocumentHolder?, width: Int, height: Int, listener: ThumbnailListener) {
        val bitmap = try {
            val pd = document?.pdDocument
            if (pd == null) null else synchronized(document) {
                val pageWidth = pd.getPage(pageIndex).mediaBox.width
                PDFRenderer(pd).renderImage(pageIndex, if (pageWidth > 0) width / pageWidth else 1f)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        listener.onThumbnail(bitmap, pageIndex)
    }
}
