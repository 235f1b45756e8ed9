/*
 * Copies the data behind sourceUri into a file under baseDir, then broadcasts a media-scanner
 * request for it. copyAndScan returns false if either step throws, and true otherwise.
 */
package app.utils

import android.content.Intent
import android.net.Uri
import l1.AppContext
import kotlin.jvm.internal.Ref
import app.system.Log2
import app.util3.BaseBuilder
import java.io.File

class CopyUriToFileScanner(
    private val baseDir: File,
    private val folderRef: Ref.ObjectRef<*>,
    private val suffix: String,
    private val sourceUri: Uri,
) {
    suspend fun copyAndScan(): Boolean {
        val file = try {
            // With folder name "Pics", element "A" and suffix ".jpg", the target is
            // baseDir/Pics/A.jpg. The suffix is joined directly onto the element.
            val target = File(
                baseDir,
                "/" +
                    ActionBarContent.folderName.value +
                    "/" +
                    folderRef.element +
                    suffix
            )
            BaseBuilder.copyUriToFile(sourceUri, target)
            target
        } catch (e: Exception) {
            Log2.logError(null, null, e, false, 11)
            return false
        }

        return try {
            AppContext.get().sendBroadcast(
                Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", BaseBuilder.fileToUri(file))
            )
            true
        } catch (e: Exception) {
            Log2.logError(null, null, e, false, 11)
            false
        }
    }
}
