package app.update

import app.helper.FileTree
import app.repository.createFolder
import app.repository.loadFolder

/**
 * Opens the folder with [folderId]: if it is already on top of [FolderTreeLoader.openFolders]
 * it is only reloaded, otherwise the stack is trimmed back and the loaded folder is pushed,
 * then its children are expanded.
 */
internal class FolderOpenJob(
    private val tree: FolderTreeLoader,
    private val folderId: Long,
) {
    suspend operator fun invoke() {
        val current = tree.openFolders.lastOrNull()
        if (current != null && current.id == folderId) {
            tree.childrenFlow(current).collect { tree.events.emit(it) }
            tree.expandInScope(current)
            return
        }

        // When the folder sits lower in the stack, it and everything above it are removed, so it
        // is pushed again only once, at the top. With no match the stack is left unchanged.
        val existingIndex = tree.openFolders.indexOfLast { it.id == folderId }
        if (existingIndex >= 0) {
            for (i in tree.openFolders.lastIndex downTo existingIndex) {
                tree.openFolders.removeAt(i)
            }
        }

        val root = OcrServiceLocator.defaultFolder
        val target: FileTree.Folder = if (folderId == root.node.id) {
            root
        } else {
            // An unknown id or a non-folder type ends the job without pushing anything. Any
            // trimming done above stays in effect.
            val folder = loadFolder(folderId) ?: return
            if (folder.type != 1) return

            val parent = tree.findFolder(folder.parentId) ?: OcrServiceLocator.defaultFolder
            createFolder(folder, parent) as FileTree.Folder
        }
        // The folder's own item is emitted before it is pushed, and its children are expanded only
        // after the push.
        tree.childrenFlow(target).collect { tree.events.emit(it) }
        tree.openFolders.add(target)
        tree.expandInScope(target)
    }
}
