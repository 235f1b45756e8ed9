package app.data.dao

import java.util.Date

// FileNode and DocPage are Java classes; these give Kotlin callers the named-argument forms they
// construct them with (FileRepository): a new row has id 0 and both times set to its creation.

fun FileNode(name: String, type: Int, parentId: Long, createTime: Date = Date()): FileNode =
    FileNode(0L, name, type, parentId, "", createTime, createTime)

fun FileNode.copy(): FileNode = FileNode(id, name, type, parentId, path, createTime, updateTime)

fun DocPage(fileId: Long, pageNumber: Int, localPath: String): DocPage {
    val now = Date()
    return DocPage(0L, fileId, pageNumber, localPath, "", null, now, now)
}
