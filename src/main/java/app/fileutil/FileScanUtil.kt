package app.fileutil

import java.io.File
import java.io.FileFilter

/**
 * File helpers the conversion code calls (under several package names): paths, names, folders,
 * listing, copying and deleting. A null or blank path is treated as no file.
 */
object FileScanUtil {
    @JvmStatic
    fun getFileByPath(path: String?): File? = if (DimenUtils.isSpace(path)) null else File(path!!)

    @JvmStatic
    fun fromPath(path: String?): File? = getFileByPath(path)

    /** Deletes a file or a whole folder; true when nothing is left at the path. */
    @JvmStatic
    fun delete(path: String?): Boolean {
        val file = getFileByPath(path) ?: return false
        return !file.exists() || file.deleteRecursively()
    }

    @JvmStatic
    fun createDir(path: String?): Boolean = getFileByPath(path)?.let { createDir(it) } ?: false

    @JvmStatic
    fun createDir(dir: File): Boolean = if (dir.exists()) dir.isDirectory else dir.mkdirs()

    @JvmStatic
    fun createDirs(path: String?): Boolean = createDir(path)

    @JvmStatic
    fun ensureDir(dir: File): Boolean = createDir(dir)

    @JvmStatic
    fun getFileLength(path: String?): Long = getFileByPath(path)?.takeIf { it.isFile }?.length() ?: -1L

    @JvmStatic
    fun getFileName(path: String?): String = if (DimenUtils.isSpace(path)) "" else path!!.substringAfterLast(File.separatorChar)

    @JvmStatic
    fun nameOf(path: String?): String = getFileNameNoExtension(path)

    /** "/a/b/name.pdf" gives "name"; a name that starts with its only dot keeps it. */
    @JvmStatic
    fun getFileNameNoExtension(path: String?): String {
        val name = getFileName(path)
        val dot = name.lastIndexOf('.')
        return if (dot <= 0) name else name.substring(0, dot)
    }

    /** "/a/b/name.pdf" gives "pdf"; "" when the name has no extension. */
    @JvmStatic
    fun getFileExtension(path: String?): String {
        val name = getFileName(path)
        val dot = name.lastIndexOf('.')
        return if (dot <= 0) "" else name.substring(dot + 1)
    }

    @JvmStatic
    fun getExtension(path: String?): String = getFileExtension(path)

    @JvmStatic
    fun listFilesInDir(dir: File, filter: FileFilter, recursive: Boolean): List<File> {
        val result = ArrayList<File>()
        val children = dir.listFiles() ?: return result
        for (child in children) {
            if (filter.accept(child)) result.add(child)
            if (recursive && child.isDirectory) result.addAll(listFilesInDir(child, filter, true))
        }
        return result
    }

    @JvmStatic
    fun listFiles(dir: File, filter: FileFilter, recursive: Boolean): ArrayList<File> = ArrayList(listFilesInDir(dir, filter, recursive))

    /** Copies a file to dest (replacing it); with move the source is deleted afterwards. */
    @JvmStatic
    fun copyFile(src: File, dest: File?, move: Boolean): Boolean {
        if (dest == null || !src.isFile) return false
        return try {
            dest.parentFile?.mkdirs()
            src.copyTo(dest, true)
            if (move) src.delete()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /** Copies a folder's tree into dest; with move the source tree is deleted afterwards. */
    @JvmStatic
    fun copyDir(src: File, dest: File?, move: Boolean): Boolean {
        if (dest == null || !src.isDirectory) return false
        return try {
            src.copyRecursively(dest, true)
            if (move) src.deleteRecursively()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
