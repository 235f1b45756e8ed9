package app.update

import androidx.collection.ArraySet
import app.data.dao.AppDatabaseHolder
import app.helper.FileTree
import app.repository.createFolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the stack of open folders and a breadth-first expansion queue. Queue work runs on the
 * shared main-thread scope.
 */
class FolderTreeLoader : OcrServiceLocator {
    /** Work queue for [drainQueue]. */
    val queue: ArrayDeque<OcrItem> = ArrayDeque()

    /** Id → entity cache for [findFolder]. */
    val cache: HashMap<Long, OcrItem> = HashMap()

    /** Ids whose items [drainQueue] reloads; other folders are descended into instead. */
    val loadedIds: ArraySet<Long> = ArraySet()

    /** Items collected from [childrenFlow]. */
    val events: MutableSharedFlow<OcrItem> =
        MutableSharedFlow(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /** Opened folders from the root down; the last one is [currentFolder]. */
    val openFolders: ArrayList<FileTree.Folder> = ArrayList()

    val currentFolder: FileTree.Folder
        get() = openFolders.lastOrNull() ?: OcrServiceLocator.defaultFolder

    fun childrenFlow(item: OcrItem): Flow<OcrItem> = flow {
        // A folder's children are read from the store before it is emitted.
        if (item is FileTree.Folder) {
            item.items = AppDatabaseHolder.db.fileDao().findChildFiles(item.id).map { createFolder(it, item) }
            // A document is listed with its page count, tags and first page's snapshot.
            for (child in item.items) {
                if (child is FileTree.Document) {
                    child.loadPages()
                    child.tags = AppDatabaseHolder.db.tagDao().tagsByFileId(child.id)
                } else if (cache[item.id] !== item) {
                    // A folder row counts what it holds: the row itself is read through the expansion
                    // (ItemLoader), one level down; a row being read (the item cached under its id)
                    // reads none of its own.
                    cache[child.id] = child
                    ItemLoader(this@FolderTreeLoader, child.id).load()
                }
            }
        }
        emit(item)
    }

    /** Opens the folder [id] (FolderOpenJob): it becomes [currentFolder] and is emitted with its children. */
    suspend fun loadFolder(id: Long) = FolderOpenJob(this, id)()

    internal suspend fun drainQueue(item: OcrItem) {
        // Each drain walks a queue of its own: a drain waits while it reads an item, and another
        // drain taking its queued items meanwhile would let it end before its own item is read.
        val queue = ArrayDeque<OcrItem>()
        queue.addLast(item)
        while (queue.isNotEmpty()) {
            val current = queue.removeFirst()
            // Ids missing from loadedIds are only passed through; if they are folders, their
            // children are queued.
            if (current.id !in loadedIds) {
                if (current is FileTree.Folder) {
                    queue.addAll(current.children)
                }
                continue
            }
            // The item read is cached and its id dropped from loadedIds.
            // expandInScope then launches a further drain for each child.
            childrenFlow(current).collect { cache[it.id] = it; loadedIds.remove(it.id) }
            expandInScope(current)
        }
    }

    /** Expands the children of [item] on [scope]. */
    fun expandInScope(item: OcrItem) {
        scope.launch {
            if (item is FileTree.Folder) {
                item.children.forEach { drainQueue(it) }
            }
        }
    }

    /**
     * Reads the cache on the scope's context. Missing ids and non-folder entries both give null.
     */
    suspend fun findFolder(id: Long): FileTree.Folder? =
        withContext(scope.coroutineContext) {
            cache[id]
        } as? FileTree.Folder

    suspend fun refreshFolder(id: Long) {
        withContext(scope.coroutineContext) {
            cache.remove(id)
            // The open folder that is the changed node or holds it is read again and emitted.
            openFolders.lastOrNull { it.id == id || it.items.any { child -> child.id == id } }
                ?.let { folder -> childrenFlow(folder).collect { events.emit(it) } }
                // With no open folder showing it, the changed node itself is emitted (an open
                // document screen reloads on its own id).
                ?: app.repository.loadFolder(id)?.let { node -> events.emit(createFolder(node, null)) }
        }
    }

    companion object {
        /**
         * SupervisorJob keeps one failed expansion from cancelling the others. Main.immediate
         * skips redispatch when the caller is already on the main thread.
         */
        val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    }
}

/** Reads a document row's pages (the row shows their count) and its first page's snapshot as thumbnail. */
suspend fun FileTree.Document.loadPages() {
    pageList = AppDatabaseHolder.db.fileDao().findPagesByFileId(id)
    thumbnail = pageList.firstOrNull()?.localPath?.takeIf { it.isNotEmpty() }?.let { java.io.File(it, "snapshot").path }
}
