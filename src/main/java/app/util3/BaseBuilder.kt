package app.util3

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.compose.foundation.lazy.LazyListState
import androidx.core.content.FileProvider
import app.widget.dialog.BottomSheet
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import l1.AppContext

/**
 * Base of the app's bottom-sheet builders (constructed with a context), and the shared file, uri,
 * zip, gallery and scope helpers that many callers use by this name.
 */
abstract class BaseBuilder(context: Context) {

    /** The sheet this builder fills; each builder holds its own. */
    abstract val bottomSheet: BottomSheet

    // The sheet's content: the extra view (a feed ad) above the builder's own view.
    private val sheetContent = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
    }
    private var extraView: View? = null
    private var contentView: View? = null

    fun setContentView(view: View) {
        contentView?.let { sheetContent.removeView(it) }
        contentView = view
        sheetContent.addView(view, LinearLayout.LayoutParams(-1, -2))
        bottomSheet.contentView = sheetContent
    }

    /** The view shown above the content; null removes it. */
    fun setView(view: View?) {
        extraView?.let { sheetContent.removeView(it) }
        extraView = view
        if (view != null) sheetContent.addView(view, 0)
        bottomSheet.contentView = sheetContent
    }

    fun setExtraView(view: View?) = setView(view)

    fun show() = bottomSheet.show()

    fun dismiss() = bottomSheet.dismiss()

    companion object {
        private const val TAG = "BaseBuilder"

        /** Set by the OpenID provider once it has asked whether the device supports it. */
        @JvmField
        var initialized: Boolean = false

        @JvmField
        var available: Boolean = false

        private fun context(): Context = AppContext.get()

        private fun authority(): String = context().packageName + ".fileprovider"

        @JvmStatic
        fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

        @JvmStatic
        fun newScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

        @JvmStatic
        fun create(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

        /** Ends an ad flow with the message (logged and passed to the collector as the failure). */
        @JvmStatic
        fun logWarning(channel: SendChannel<*>, message: String) {
            Log.w(TAG, message)
            channel.close(IllegalStateException(message))
        }

        @JvmStatic
        fun firstVisibleItemIndex(state: LazyListState): Int = state.firstVisibleItemIndex

        /** A name for a file or folder: not blank and without characters that paths reserve. */
        @JvmStatic
        fun isValidName(name: String): Boolean = name.isNotBlank() && name.none { it in "\\/:*?\"<>|" }

        // ---- uris ----

        @JvmStatic
        fun isFileUri(uri: Uri): Boolean = uri.scheme == null || uri.scheme == "file"

        /** A content uri of the app's FileProvider, which other apps may read. */
        @JvmStatic
        fun toShareUri(file: File): Uri = FileProvider.getUriForFile(context(), authority(), file)

        @JvmStatic
        fun toUri(file: File): Uri = toShareUri(file)

        @JvmStatic
        fun uriFor(file: File): Uri = toShareUri(file)

        @JvmStatic
        fun getFileUri(file: File): Uri = toShareUri(file)

        @JvmStatic
        fun filesOf(file: File): Uri = toShareUri(file)

        @JvmStatic
        fun uriFromFile(file: File): Uri = toShareUri(file)

        /** A file: uri, as the media scanner takes it. */
        @JvmStatic
        fun fileToUri(file: File): Uri = Uri.fromFile(file)

        @JvmStatic
        fun openInputStream(uri: Uri): InputStream? =
            if (isFileUri(uri)) FileInputStream(uri.path!!) else context().contentResolver.openInputStream(uri)

        /** Copies what the uri holds into the file, making its folder first. */
        @JvmStatic
        fun copyUriToFile(uri: Uri, file: File) {
            file.parentFile?.mkdirs()
            val input = openInputStream(uri) ?: throw java.io.FileNotFoundException(uri.toString())
            input.use { source -> FileOutputStream(file).use { source.copyTo(it) } }
        }

        @JvmStatic
        fun copyToFile(uri: Uri, file: File) = copyUriToFile(uri, file)

        /** Tells the media scanner that the file was written. */
        @JvmStatic
        fun scanFile(file: File) {
            @Suppress("DEPRECATION")
            context().sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileToUri(file)))
        }

        @JvmStatic
        fun notifyFileChanged(file: File) = scanFile(file)

        @JvmStatic
        fun prepareForShare(file: File) = scanFile(file)

        // ---- gallery ----

        /** Saves the image of the uri as Pictures/[folder]/[fileName] in the gallery. */
        @JvmStatic
        fun saveToGallery(uri: Uri, folder: String, fileName: String) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val resolver = context().contentResolver
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + folder)
                }
                val target = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    ?: throw java.io.IOException("no gallery entry for $fileName")
                val input = openInputStream(uri) ?: throw java.io.FileNotFoundException(uri.toString())
                input.use { source ->
                    val output = resolver.openOutputStream(target) ?: throw java.io.IOException(target.toString())
                    output.use { source.copyTo(it) }
                }
            } else {
                @Suppress("DEPRECATION")
                val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                val file = File(File(pictures, folder), fileName)
                copyUriToFile(uri, file)
                scanFile(file)
            }
        }

        @JvmStatic
        fun saveImageToGallery(uri: Uri, folder: String, fileName: String) = saveToGallery(uri, folder, fileName)

        @JvmStatic
        fun saveImage(uri: Uri, folder: String, fileName: String) = saveToGallery(uri, folder, fileName)

        // ---- zip ----

        /** Unzips into [dir]; returns the files of the entries in their order in the zip. */
        @JvmStatic
        fun unzip(zipPath: String, dir: String): List<File> {
            val root = File(dir)
            val files = ArrayList<File>()
            ZipInputStream(FileInputStream(zipPath)).use { zip ->
                var entry: ZipEntry? = zip.nextEntry
                while (entry != null) {
                    val file = File(root, entry.name)
                    val path = file.canonicalPath
                    if (path != root.canonicalPath && !path.startsWith(root.canonicalPath + File.separator)) throw java.io.IOException("Zip entry outside target folder: ${entry.name}")
                    if (entry.isDirectory) {
                        file.mkdirs()
                    } else {
                        file.parentFile?.mkdirs()
                        FileOutputStream(file).use { zip.copyTo(it) }
                    }
                    files.add(file)
                    entry = zip.nextEntry
                }
            }
            return files
        }

        /** Writes [file] (a folder with all it holds) into [out] under the entry path [base]. */
        @JvmStatic
        fun zipFile(file: File, base: String, out: ZipOutputStream) {
            val name = if (base.isEmpty()) file.name else base + "/" + file.name
            if (file.isDirectory) {
                out.putNextEntry(ZipEntry("$name/"))
                out.closeEntry()
                file.listFiles()?.forEach { zipFile(it, name, out) }
            } else {
                out.putNextEntry(ZipEntry(name))
                FileInputStream(file).use { it.copyTo(out) }
                out.closeEntry()
            }
        }
    }
}
