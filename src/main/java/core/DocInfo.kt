package core

import app.data.dao.FileNode
import app.doc.export.DocPagePair

/**
 * What the document screen shows about the open document: its file node and the pages that
 * loaded. The title is the node's name; the node is also what a rename works on.
 */
class DocInfo(private val fileNode: FileNode, val pages: List<DocPagePair>) {
    val name: String get() = fileNode.name

    val docId: Long get() = fileNode.id

    fun getFileNode(): FileNode = fileNode

    fun pageCount(): Int = pages.size

    /** The document the screen's selection refers to. */
    fun selection(): Any? = fileNode

    fun toDocument(): FileNode = fileNode
}
