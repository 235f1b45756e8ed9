package app.convert3

import app.data.dao.FileNode

/**
 * Order of the file list for a FileSortBy code (UiConfig.getFileSortBy): ±1 update time, ±2
 * create time, ±3 name by pinyin; positive ascending, negative descending. As in the tree's
 * comparator (ComposeLambda kind 0), a document sorts before a folder, and an unknown code sorts
 * newest first.
 */
class FileSortComparator(private val sortBy: Int, private val repository: FileRepository) : Comparator<FileNode> {
    override fun compare(left: FileNode, right: FileNode): Int {
        val leftFolder = left.type == 1
        val rightFolder = right.type == 1
        if (leftFolder != rightFolder) return if (leftFolder) 1 else -1
        return when (sortBy) {
            3 -> compareValues(pinyinOf(left), pinyinOf(right))
            -3 -> compareValues(pinyinOf(right), pinyinOf(left))
            1 -> compareValues(left.updateTime, right.updateTime)
            -1 -> compareValues(right.updateTime, left.updateTime)
            2 -> compareValues(left.createTime, right.createTime)
            else -> compareValues(right.createTime, left.createTime)
        }
    }

    private fun pinyinOf(node: FileNode): String? = FileRepository.toPinyin(repository, node.name)
}
