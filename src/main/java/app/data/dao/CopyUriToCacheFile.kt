/*
 * Copies the URI's content into the entry's cache file and returns the copy result.
 */
package app.data.dao

import android.net.Uri
import app.helper.scan.ScanDocument
import app.ui.helper.AppHelper

suspend fun CopyUriToCacheFile(uri: Uri, entry: ScanDocument): Boolean {
    return AppHelper.copyUriToFile(uri, entry.getCacheFile())
}
