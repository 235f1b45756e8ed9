package app.repository

import app.data.dao.AppDatabaseHolder
import app.data.dao.FileNode
import app.helper.FileTree

/** The stored row of a folder (or of any node) by id; null when there is none. */
suspend fun loadFolder(id: Long): FileNode? =
    AppDatabaseHolder.db.fileDao().findFilesByIds(longArrayOf(id)).firstOrNull()

/** The tree item of a node under [parent]: a folder for type 1, else a document. */
fun createFolder(node: FileNode, parent: FileTree.Folder?): FileTree =
    if (node.type == 1) FileTree.Folder(node, parent) else FileTree.Document(node, parent)
