package app.ui.doc2

import app.ui.doc.DocFragment
import app.update.OcrItem
import app.helper.FileTree

/**
 * The document screen's event observers: kind 0 reloads the pages when the open document changes
 * in the file tree (FolderTreeLoader.refreshFolder emits the open folder that is the changed node
 * or holds it), kind 1 closes the screen when the open document is deleted ("DocDeleted").
 */
class DocFragmentEventAction(private val docId: Long, private val fragment: DocFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> if ((value as OcrItem).id == docId || (value is FileTree.Folder && value.items.any { it.id == docId })) fragment.viewModel.loadDocs()
            else -> if ((value as Number).toLong() == docId) fragment.close()
        }
    }
}
