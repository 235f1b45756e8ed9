/*
 * Finds files for a search query and builds one SearchResult per file. File ids from name matches,
 * the match map's values and tag hits gather in one ArraySet, so a file reached several ways is
 * loaded once. Files of type 10 or above get their loadable pages and tags, and type 1 gets its
 * children.
 */
package app.convert3

import androidx.collection.ArraySet
import app.data.dao.AppDatabaseHolder
import app.data.dao.FileNode
import app.data.dao.Tag
import app.data.kv.KvStore
import app.doc.export.DocPagePair
import app.helper.scan.ScanDocument
import app.helper.scan.loadDocument

class SearchRepository : SearchDataSource {

    /**
     * Built once on first access; a null KvStore.list() result gives a new empty list.
     */
    @Suppress("UNCHECKED_CAST")
    override val results: ArrayList<Any> by lazy { KvStore.list() as ArrayList<Any>? ?: ArrayList<Any>() }

    override suspend fun search(query: String): List<SearchResult> {

        if (query.isEmpty()) return emptyList()

        val fileIds = ArraySet<Long>()

        // 搜索文件名称
        for (fileNode in AppDatabaseHolder.db.fileDao().findFilesByName(query)) {
            fileIds.add(fileNode.id)
        }

        // 按文件 id 分组的匹配结果
        val matches = AppDatabaseHolder.db.fileDao().searchMatches(query)
        // Only the file ids are collected here; the keys are grouped per file when the results are
        // built.
        for (fileId in matches.values) {
            fileIds.add(fileId)
        }

        // 通过标签搜索文件
        for (tag in AppDatabaseHolder.db.tagDao().findTagsByText(query)) {
            fileIds.addAll(AppDatabaseHolder.db.tagDao().fileIdsByTagId(tag.id).asList())
        }

        val files = fileIds.toLongArray().run {
            AppDatabaseHolder.db.fileDao().findFilesByIds(this)
        }

        val items = ArrayList<SearchResult>()
        for (fileNode in files) {
            var children: List<FileNode> = emptyList()
            var pages: List<DocPagePair> = emptyList()
            var tags: List<Tag> = emptyList()
            // 按文件类型补充详情
            when {
                fileNode.type >= 10 -> {
                    // Pages whose document fails to load are dropped.
                    pages = AppDatabaseHolder.db.fileDao().findPagesByFileId(fileNode.id)
                        .mapNotNull { page ->
                            loadDocument(page.localPath)?.let { doc -> DocPagePair(doc, page) }
                        }
                    tags = AppDatabaseHolder.db.tagDao().tagsByFileId(fileNode.id)
                }

                fileNode.type == 1 -> children =
                    AppDatabaseHolder.db.fileDao().findChildFiles(fileNode.id)
            }
            // Extra pages use the match keys whose value is this file's id, e.g. matches {7→3,
            // 9→3, 8→5} gives keys [7, 9] for file 3.
            items.add(
                SearchResult(query, fileNode, children, pages, tags, AppDatabaseHolder.db.fileDao().findExtraPagesByIds(matches.filterValues { it == fileNode.id }.keys.toLongArray()))
            )
        }
        return items
    }
}
