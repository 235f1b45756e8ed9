package app.update

import app.repository.createFolder
import app.repository.loadFolder

class ItemLoader(
    private val folderLoader: FolderTreeLoader,
    private val itemId: Long
) {
    /**
     * Marks the item as loaded, caching it if needed, and passes it to
     * [FolderTreeLoader.drainQueue]; the current folder follows when it holds the item.
     */
    suspend fun load() {
        val loader = folderLoader
        loader.loadedIds.add(itemId)
        val cached = loader.cache[itemId] ?: run {
            val node = loadFolder(itemId) ?: return
            val item = createFolder(node, null)
            loader.cache[itemId] = item
            item
        }
        loader.drainQueue(cached)
        val parent = loader.currentFolder
        if (parent.children.any { it.id == itemId }) {
            loader.drainQueue(loader.currentFolder)
        }
    }

}
