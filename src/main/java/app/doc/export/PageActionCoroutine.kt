package app.doc.export

import app.thumbnail.showManualErase
import app.ui.doc.page.DocPageFragment
import app.update.OcrServiceLocator
import kotlinx.coroutines.CoroutineScope

/**
 * The page viewer's erase item (menu 160, shown for handwriting-erase documents): the manual
 * eraser over the page, as the erase screen's own item 160 opens it. Strokes it hands back are
 * written into the page (its info and snapshot) and the viewer redraws it.
 */
class PageActionCoroutine(
    private val pageItem: DocPagePair,
    private val fragment: DocPageFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val page = pageItem.scanPage
        fragment.showManualErase(page)
        // Closed without new strokes: the page stays as it is.
        if (!page.hasChanges()) {
            return
        }
        page.flush()
        runCatching {
            fragment.state.recomposeScope.value?.invalidate()
        }
        OcrServiceLocator.INSTANCE.cache.refreshFolder(pageItem.docPage.fileId)
    }
}
