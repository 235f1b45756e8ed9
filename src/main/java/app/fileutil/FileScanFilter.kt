package app.fileutil

import java.io.File
import java.io.FileFilter

/** The listing filter of FileScanUtil: kind 0 takes every entry, 1 only folders, 2 only files. */
class FileScanFilter(val kind: Int) : FileFilter {
    override fun accept(file: File): Boolean = when (kind) {
        1 -> file.isDirectory
        2 -> file.isFile
        else -> true
    }
}
