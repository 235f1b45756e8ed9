package app.sort

import com.norvetor.convert.data.FileItemData

/** Orders the picked PDF lists (FileScanner); kind 1: newest first by modification time. */
class FileItemComparator(private val kind: Int) : Comparator<FileItemData> {
    override fun compare(a: FileItemData, b: FileItemData): Int = b.lastModified.compareTo(a.lastModified)
}
