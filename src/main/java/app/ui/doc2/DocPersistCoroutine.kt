/*
 * Asks the shared OCR cache to refresh the folder for the view model's document id.
 */
package app.ui.doc2

import app.ui.doc.DocViewModel
import app.update.OcrServiceLocator

internal suspend fun persistDoc(docViewModel: DocViewModel) {
    OcrServiceLocator.INSTANCE.cache.refreshFolder(docViewModel.docId)
}
