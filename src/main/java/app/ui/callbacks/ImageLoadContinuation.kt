package app.ui.callbacks

import app.convert.ConvertImageSource
import app.files.PdfDocumentHolder
import app.ui.convert.ConvertSelectImageAdapter
import model.ThumbnailState

// Renders one page at the adapter's thumbnail size; the result goes to ThumbnailCallback.
suspend fun imageLoadContinuation(source: ConvertImageSource, page: Int, document: PdfDocumentHolder, adapter: ConvertSelectImageAdapter, state: ThumbnailState, target: ThumbnailState) {
    val thumbWidth = adapter.thumbWidth
    val thumbHeight = adapter.thumbHeight
    // classId 0 routes the bitmap to the adapter: state decides whether it is kept, and target
    // receives it.
    source.renderPage(page, document, thumbWidth, thumbHeight, ThumbnailCallback(0, adapter, state, target))
}
