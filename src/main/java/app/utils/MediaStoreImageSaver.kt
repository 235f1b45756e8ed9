/*
 * Saves a JPEG through MediaStore. save inserts an entry holding the name, type and relative path,
 * then copies the bytes from uri into it, and returns true only if that copy ran.
 */
package app.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import android.provider.MediaStore
import kotlin.jvm.internal.Ref
import app.system.Log2
import app.util3.BaseBuilder

class MediaStoreImageSaver(
    private val resolver: ContentResolver,
    private val uri: Uri,
    private val displayName: String,
    private val folderRef: Ref.ObjectRef<*>,
) {
    fun save(): Boolean {
        val values = ContentValues().apply {
            put("_display_name", displayName)
            put("mime_type", "image/jpeg")
            // With folder name "Pics" and element "A", the image is filed under Pictures/Pics/A.
            put("relative_path", "Pictures/${ActionBarContent.folderName.value}/${folderRef.element}")
        }

        return try {
            val insertedUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                ?: return false

            // If either stream is null the copy is skipped, the entry is removed and save() returns false.
            val copied = BaseBuilder.openInputStream(uri)?.use { input ->
                resolver.openOutputStream(insertedUri)?.use { output ->
                    input.copyTo(output, 8192)
                }
            }

            // Deleting the inserted row keeps an entry with no bytes written from staying in
            // MediaStore.
            if (copied == null) resolver.delete(insertedUri, null, null)
            copied != null
        } catch (e: Exception) {
            Log2.logError(null, null, e, false, 11)
            false
        }
    }
}
