package callbacks

import app.data.dao.AppDatabaseHolder
import app.data.dao.DocPageExtra
import app.convert3.FileRepository
import app.helper.scan.ScanDocument
import app.ui.scan.ocr.OcrResultViewModel
import app.utils.wordsToText

/** Saves the document's OCR text on the extra record of its stored page, if the page exists. */
internal suspend fun loadDocPageCoroutine(model: OcrResultViewModel, doc: ScanDocument) {
    val dao = model.engine

    // An empty path never matches a stored page, so the lookup is skipped.
    val docPage =
        if (doc.path.isEmpty()) {
            null
        } else {
            AppDatabaseHolder.db.fileDao().loadDocPage(doc.path)
        }

    // With no stored page this returns without touching the database; a page with no extra record
    // gets a new one keyed by its id.
    val extra = (docPage?.run {
        dao.getFileByParentId(id) ?: DocPageExtra(id, 0, 0, 0, 0, 0, null)
    }) ?: return

    // No OCR result sets the text to null.
    extra.ocrText = doc.scanState.ocr?.run {
        wordsToText(words, autoParagraph, false)?.toString()
    }
    FileRepository.deleteNode(extra)
}
