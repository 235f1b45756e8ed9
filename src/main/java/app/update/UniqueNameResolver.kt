package app.update

import androidx.collection.ArrayMap
import androidx.collection.ArraySet
import app.data.dao.AppDatabaseHolder
import app.data.dao.FileNode

/**
 * Returns [fileName], or it with a "(n)" suffix, so that no child of the directory [pid]
 * with the same type has that name. Returns "" when the parent is missing or not a directory.
 */
internal class UniqueNameResolver {
    private val listCache = ArrayMap<Long, List<FileNode>>()

    suspend fun uniqueFileName(type: Int, pid: Long, fileName: String?): String {
        if (pid == 0L) {
            return ""
        }
        if (fileName == null) {
            return ""
        }
        // Children are listed once per pid for the life of this instance. The early returns inside
        // leave nothing cached for a missing or non-directory parent.
        val list = listCache.getOrPut(pid) {
            val directory =
                if (pid == FileNode.ROOT_DIR.id) FileNode.ROOT_DIR
                else AppDatabaseHolder.db.fileDao().findFilesByIds(longArrayOf(pid)).firstOrNull()

            if (directory == null) {
                return ""
            }

            // type 1 marks a directory
            if (directory.type != 1) {
                return ""
            }

            return@getOrPut AppDatabaseHolder.db.fileDao().findChildFiles(pid)
        }
        val fileNames = ArraySet<String>()
        list.forEach {
            if (it.type == type) fileNames.add(it.name)
        }
        // The suffix always goes on the original name. With "a" and "a(1)" taken, the result is
        // "a(2)". Only children of the same type count as clashes.
        var suffix = 1
        var fileName2 = fileName
        while (fileNames.contains(fileName2)) {
            fileName2 = "${fileName}(${suffix++})"
        }
        return fileName2
    }
}
