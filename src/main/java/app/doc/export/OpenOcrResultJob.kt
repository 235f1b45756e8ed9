package app.doc.export

import androidx.lifecycle.viewModelScope
import app.ui.doc.page.DocPageFragment
import app.ui.helper.AppHelper
import app.cache.UserSettings
import app.update.OcrServiceLocator
import app.export.FragmentTransitionManager
import app.update.RecognizeController
import app.update.OcrPageRequest
import kotlinx.coroutines.launch

suspend fun OpenOcrResultJob(
    isSingle: Boolean,
    fragment: DocPageFragment,
    docId: Long,
    page: DocPagePair,
    pages: List<DocPagePair>,
    sourceType: Int
) {
    val context = fragment.requireActivity()
    // A single-file request recognizes the whole document by id. Otherwise only the given page's
    // image is recognized.
    val result = if (isSingle) {
        RecognizeController.recognizeFile(
            context,
            docId,
            UserSettings.defaultOcrLang,
            true
        )
    } else {
        RecognizeController.recognizeImages(
            context,
            listOf(page.scanPage),
            UserSettings.defaultOcrLang,
            true
        )
    }
    // If recognition fails, nothing is reloaded and no result screen opens.
    if (!result.isSuccess) return

    OcrServiceLocator.INSTANCE.cache.refreshFolder(docId)

    val mode = if (isSingle) 0 else 4
    // The result screen receives every page's image, not only the recognized one; a whole document
    // goes on as recognized.
    val images = if (isSingle) (result.value as Iterable<OcrPageRequest>).map { it.page } else pages.map { it.scanPage }

    FragmentTransitionManager.getDefault().start(
        AppHelper.newOcrResultFragment(
            images,
            sourceType,
            docId,
            mode
        ),
        2,
        arrayOf<String>().toList()
    )
    // The viewer reloads its pages, so it holds the ones the result screen edits and saves.
    val viewModel = fragment.getViewModel()
    viewModel.viewModelScope.launch { viewModel.loadPages(0L) }
}
