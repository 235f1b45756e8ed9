/*
 * Visits AdConfig nodes in queue order, fills each one from the database, and emits it to the
 * collector after it has been processed. Folders and playlists get child nodes built from their
 * file-node children. Documents get their stored node, their page count as status, a snapshot path
 * taken from the first page, and their tags as children. Because only the root queues its
 * children, the output is the root followed by one level below it.
 */
package app.update

import app.data.dao.AppDatabaseHolder
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

// Breadth-first walk; only the root's direct children are queued for expansion.
internal suspend fun FlowCollector<AdConfig>.loadTree(root: AdConfig) {
    val pending = ArrayDeque<AdConfig>()
    pending.addLast(root)

    while (pending.isNotEmpty()) {
        val current = pending.removeFirst()

        when (current) {
            is app.update.InternalFolder -> {
                // A folder or document with no stored node is skipped, because continue jumps past
                // the emit call.
                val raw = app.update.findFileNode(current.id) ?: continue
                current.raw = raw

                val children = AppDatabaseHolder.get().fileNodeDao().getChildren(current.id)
                current.children = children.map { buildNode(it, current) }

                // Nodes are matched to the root by id. Children of deeper nodes are built but
                // never visited.
                if (current.id == root.id) {
                    pending.addAll(current.children.orEmpty())
                }
            }
            is app.update.InternalDocument -> {
                val raw = app.update.findFileNode(current.id) ?: continue
                current.raw = raw

                val pages = app.update.findPages(current.id)
                current.status = pages.size
                val firstPage = pages.firstOrNull()
                // A first page with localPath "/x" gives "/x/snapshot". No pages, or an empty
                // path, gives null.
                val path = if (firstPage != null && firstPage.localPath.isNotEmpty()) {
                    File(firstPage.localPath, "snapshot").path
                } else {
                    null
                }
                current.displayName = path

                current.children = AppDatabaseHolder.get().tagDao().getByDocumentId(current.id)
            }
            is app.update.DefaultPlaylist -> {
                // A playlist skips the stored-node lookup, so it is always emitted.
                val children = AppDatabaseHolder.get().fileNodeDao().getChildren(current.id)
                current.children = children.map { buildNode(it, current) }

                if (current.id == root.id) {
                    pending.addAll(current.children.orEmpty())
                }
            }
        }

        emit(current)
    }
}
