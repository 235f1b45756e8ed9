package docui

import app.convert3.FileRepository
import app.data.dao.DocPage
import app.ui.doc.DocViewModel
import app.ui.doc2.persistDoc
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Saves the pages' new order (their page numbers) and drops the document's cached tree entry. */
class SavePagesLambda(
    private val viewModel: DocViewModel,
    private val pages: Array<DocPage>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        FileRepository.updatePages(pages)
        persistDoc(viewModel)
    }
}
