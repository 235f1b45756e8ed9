package app.update

import app.util.CoroutineUtils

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
            val node = CoroutineUtils.findNode(itemId) ?: return
            val item = CoroutineUtils.toItem(node, null) ?: return
            loader.cache[itemId] = item
            item
        }
        FolderTreeLoader.drainQueue(loader, cached)
        val parent = loader.currentFolder()
        if (parent.items().any { it.id == itemId }) {
            FolderTreeLoader.drainQueue(loader, loader.currentFolder())
        }
    }

}
