/*
 * Runs text recognition on one scanned page and, on success, opens the OCR result view over all
 * pages of the document, then reloads the page list. Nothing happens when recognition fails.
 */
package app.doc.export

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope

import app.ui.doc.page.DocPageFragment
import app.ui.helper.AppHelper

import app.update.OcrServiceLocator
import app.update.RecognizeController
import app.helper.scan.ScanDocument as ScanDocumentAlias

import app.util5.CommonUtils

import app.cache.UserSettings

import kotlinx.coroutines.launch

class OcrResultOpener(
    private val fragment: DocPageFragment,
    private val doc: DocPagePair,
    private val documentId: Long,
    private val pages: List<DocPagePair>,
    private val position: Int
) {
    /**
     * requireActivity throws if the fragment is not attached, before any recognition starts.
     */
    suspend fun open() {
        val activity: FragmentActivity = fragment.requireActivity()
        val scanDocument: ScanDocumentAlias = doc.scanPage
        val ocrLang = UserSettings.defaultOcrLang
        val result = RecognizeController.recognizeFirstImage(activity, scanDocument, ocrLang, true)
        if (result.isSuccess) {
            OcrServiceLocator.INSTANCE.cache.refreshFolder(documentId)
            val scanImages = pages.map { it.scanPage }
            // This local shadows the fragment property, which is why the view model is fetched
            // through this.fragment below.
            val fragment = AppHelper.newOcrResultFragment(scanImages, position, documentId, 4)
            CommonUtils.getDefault().start(
                fragment,
                2,
                arrayOf<String>().toList()
            )

            val viewModel = this.fragment.getViewModel()
            // launch returns at once, so open() finishes without waiting for the reload.
            viewModel.viewModelScope.launch {
                viewModel.loadPages(0L)
            }
        }
    }
}
