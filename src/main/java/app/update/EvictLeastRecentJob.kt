package app.update

/**
 * Goes up one folder in [tree]: the folder below the open one is opened again (FolderOpenJob
 * trims the stack above it). Returns false when the open folder is the top one.
 */
internal class EvictLeastRecentJob(private val tree: FolderTreeLoader) {
    suspend operator fun invoke(): Boolean {
        val folders = tree.openFolders
        if (folders.size < 2) return false
        tree.loadFolder(folders[folders.size - 2].id)
        return true
    }
}
