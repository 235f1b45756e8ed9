/*
 * Opens a local file as a disk-sourced fetch result, read through the system file system, with its
 * MIME type looked up from its name's extension.
 */
package app.source

import android.webkit.MimeTypeMap
import image.PathSource
import java.io.File
import okio.FileSystem
import okio.Path.Companion.toOkioPath

class FileSource(private val file: File) : Fetcher {
    override suspend fun openSource(): SourceResult? = SourceResult(
        PathSource(file.toOkioPath(), FileSystem.SYSTEM, null, null), MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(file.name.substringAfterLast('.', "")), DataSource.DISK
    )
}
