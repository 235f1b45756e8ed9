/*
 * Recognition runs with high precision in the user's default OCR language over the whole document
 * id. A failed result ends the call with no feedback. On success, the view model's docs are
 * reloaded first. The page from each OcrPageRequest is then handed to the new result fragment,
 * which is started through CommonUtils.
 */
package app.ui.doc2

import app.cache.UserSettings
import app.ui.BaseComposeFragment
import app.ui.helper.AppHelper
import app.ui.scan.ocr.OcrResultFragment
import app.update.RecognizeController
import app.update.OcrPageRequest
import app.util5.CommonUtils

/**
 * Runs OCR on the document and, on success, reloads the document
 * and opens [OcrResultFragment] with the recognized pages.
 */
internal suspend fun ocrImport(
    fragment: BaseComposeFragment,
    state: DocActionHandler,
) {
    val activity = fragment.requireActivity()
    val docId = state.docId

    val result = RecognizeController.recognizeFile(
        activity = activity,
        fileId = docId,
        language = UserSettings.defaultOcrLang,
        highPrecision = true
    )

    if (!result.isSuccess) return

    // docViewModel must be set at this point; if it is null, this throws after recognition has
    // already run.
    state.docViewModel!!.loadDocs()
    val pages = (result.value as Iterable<OcrPageRequest>).map { it.page }

    val resultFragment = AppHelper.newOcrResultFragment(
        pages, 0, docId, 10
    )

    CommonUtils.getDefault().start(
        resultFragment,
        2,
        arrayOf<String>().toList()
    )
}
