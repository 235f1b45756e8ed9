package app.doc.export

import app.ui.doc.page.DocPageFragment
import app.ui.helper.AppHelper
import cache.getDefaultOcrLang
import app.export.FragmentTransitionManager
import app.update.RecognizeController
import update.documentStore

suspend fun OpenOcrResultJob(
    isSingle: Boolean,
    fragment: DocPageFragment,
    docId: Long,
    page: CaptureToggleUpdate,
    pages: List<CaptureToggleUpdate>,
    sourceType: Int
) {
    val context = fragment.requireActivity()
    // A single-file request recognizes the whole document by id. Otherwise only the given page's
    // image is recognized.
    val recognized = if (isSingle) {
        RecognizeController.recognizeFile(
            context,
            docId,
            getDefaultOcrLang(),
            true
        ).isSuccess
    } else {
        RecognizeController.recognizeImages(
            context,
            listOf(page.image),
            getDefaultOcrLang(),
            true
        ).isSuccess
    }
    // If recognition fails, nothing is reloaded and no result screen opens.
    if (!recognized) return

    documentStore.reload(docId)

    val mode = if (isSingle) 0 else 4
    // The result screen receives every page's image, not only the recognized one.
    val images = pages.map { it.image }

    FragmentTransitionManager.getInstance().show(
        AppHelper.newOcrResultFragment(
            images,
            sourceType,
            docId,
            mode
        ),
        2,
        arrayOf<String>().toList()
    )
}
