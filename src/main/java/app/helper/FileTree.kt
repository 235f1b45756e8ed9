package app.helper

import app.data.dao.FileNode
import app.defaults.ItemDefaults
import app.data.dao.DocPage
import app.data.dao.Tag
import app.update.OcrItem
import app.update.OcrPageSource
import app.update.OcrTaskSource

/**
 * The file tree as the folder screens walk it (FolderTreeLoader): a folder with the children read
 * for it, or a document, each over its file_tree row.
 */
sealed class FileTree(private val fileNode: FileNode) : OcrItem {
    override fun getNode(): FileNode = fileNode

    override fun getId(): Long = ItemDefaults.idOf(this)

    override fun getName(): String = ItemDefaults.nameOf(this)

    override fun getSize(): Long = ItemDefaults.sizeOf(this)

    class Folder(node: FileNode, val parent: Folder?) : FileTree(node), OcrTaskSource {
        var items: List<OcrItem> = emptyList()

        override fun getChildren(): List<OcrItem> = items

        override fun isFolder(): Boolean = true
    }

    class Document(node: FileNode, val parent: Folder?) : FileTree(node), OcrPageSource {
        /** Read with its folder (FolderTreeLoader): the pages, the tags and the first page's snapshot. */
        var pageList: List<DocPage> = emptyList()
        var tags: List<Tag> = emptyList()
        var thumbnail: String? = null

        override fun getPages(): List<DocPage> = pageList

        override fun getPageCount(): Int = pageList.size

        override fun getToken(): String? = thumbnail
    }
}
