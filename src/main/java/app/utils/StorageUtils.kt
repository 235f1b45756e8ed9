/*
 * Builds storage paths under the app's external files folders and runs file work on
 * Dispatchers.IO. Every path from prepareFile sits under rootFolder plus an optional sub path; it
 * clears any old file there and makes the parent folders before it returns. The suspend helpers
 * hand their task to withContext, so callers must be inside a coroutine.
 */
package app.utils

import android.os.Environment
import l1.AppContext
import app.system.Log2
import app.util3.FlowUtils
import com.norvetor.scanner.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
object StorageUtils {

    /**
     * Computed on first read, then cached; it is the top folder of every path prepareFile builds.
     */
    @JvmField
    val rootFolder: Lazy<String> = FlowUtils.toLazy { l1.m_2.s(R.string.app_name) }

    /**
     * Runs DeleteFileTask on Dispatchers.IO and drops whatever the task produced.
     */
    @JvmStatic
    suspend fun deleteFileAsync(file: File) {
        withContext(Dispatchers.IO, DeleteFileTask(file, null) as suspend CoroutineScope.() -> Any?)
    }

    @JvmStatic
    suspend fun deletePathAsync(path: String?) {
        // A null or empty path returns without starting any task, so no File is ever built
        // from an empty string.
        if (path.isNullOrEmpty()) {
            return
        }
        deleteFileAsync(File(path))
    }

    @JvmStatic
    fun getOrCreateDirectory(type: String): File? {
        return runCatching {
            AppContext.get().getExternalFilesDir(type) ?: AppContext.get().filesDir?.let { filesDir ->
                // no external storage: fall back to a folder inside the internal files dir
                File(filesDir, type).apply {
                    if (!exists() || !isDirectory) {
                        mkdirs()
                    }
                }
            }
            // A caught Throwable arrives here wrapped as a Result.Failure and becomes null.
        }.getOrNull()
    }

    /**
     * Example: filename "scan", extension ".pdf", subPath " /a/b " trims to "/a/b", loses the
     * leading slash and gains a trailing one, giving directory/rootFolder/a/b/scan.pdf.
     */
    @JvmStatic
    fun prepareFile(filename: String, extension: String, directory: File, subPath: String?): String? {
        var filename = filename
        if (filename.isEmpty()) {
            return null
        }
        // The check ignores case, so "Scan.PDF" is kept and does not become "Scan.PDF.pdf".
        if (!filename.endsWith(extension, true)) {
            filename = filename + extension
        }
        var trim = subPath?.trim() ?: ""
        if (trim.startsWith("/")) {
            trim = trim.substring(1)
        }
        if (trim.isNotEmpty() && !trim.endsWith("/")) {
            trim = "$trim/"
        }
        // The leading "/" does not make this path absolute; File(parent, child) still places it
        // under directory.
        val target = File(directory, "/" + rootFolder.value + "/" + trim + filename)
        // an existing file at the target path is replaced
        if (target.isFile) {
            try {
                target.delete()
            } catch (e: Exception) {
                Log2.log(null, null, e, false, 11)
            }
        }
        // Failures to delete or to make folders are only logged, so a path is still returned even
        // if it can't be written.
        val parentFile = target.parentFile
        if (parentFile != null) {
            try {
                if (!parentFile.exists()) {
                    parentFile.mkdirs()
                }
            } catch (e2: Exception) {
                Log2.log(null, null, e2, false, 11)
            }
        }
        return target.absolutePath
    }

    @JvmStatic
    fun resolveDocumentPath(filename: String, extension: String, subPath: String?): String? {
        // Returns null when external documents storage is unavailable; unlike getOrCreateDirectory
        // there is no internal fallback.
        val externalFilesDir = AppContext.get().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) ?: return null
        return prepareFile(filename, extension, externalFilesDir, subPath)
    }

    @JvmStatic
    fun resolvePicturePath(filename: String, subPath: String?): String? {
        val externalFilesDir = AppContext.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: return null
        // Pictures always get the ".jpg" extension.
        return prepareFile(filename, ".jpg", externalFilesDir, subPath)
    }

    /** The task's result is passed back unchanged. */
    @JvmStatic
    suspend fun createTempImageFile(name: String?): Any? =
        withContext(Dispatchers.IO) { TempImageFileCreator(name).create() }

    @JvmStatic
    suspend fun deleteFiles(arrayList: ArrayList<*>) {
        withContext(Dispatchers.IO, DeleteFilesTask(arrayList, null) as suspend CoroutineScope.() -> Any?)
    }

    @JvmStatic
    suspend fun writeFileAsync(file: File, name: String): Any? {
        // An empty name returns null without starting ZipFileTask; otherwise the task's own result
        // is passed back.
        if (name.isEmpty()) {
            return null
        }
        return withContext(Dispatchers.IO, ZipFileTask(file, name, null) as suspend CoroutineScope.() -> Any?)
    }
}
