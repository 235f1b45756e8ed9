package docui

import app.ui.doc.DocActionFragment
import app.update.OcrItem

/**
 * The page-selection screen's event observers: kind 0 reloads the pages when its document changes
 * in the file tree, kind 1 closes the screen when its document is deleted ("DocDeleted").
 */
class DocActionEventAction(private val docId: Long, private val fragment: DocActionFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> if ((value as OcrItem).id == docId) fragment.viewModel.loadDocs()
            else -> if ((value as Number).toLong() == docId) fragment.close()
        }
    }
}
