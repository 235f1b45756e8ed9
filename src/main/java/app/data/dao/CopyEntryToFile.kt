/*
 * Copies the request's URI content into the entry's thumbnail file and returns the copy result.
 */
package app.data.dao

import app.helper.scan.ScanDocument
import app.ui.helper.AppHelper

suspend fun CopyEntryToFile(request: UriRequest, entry: ScanDocument): Boolean {
       val r = AppHelper.toUri(request.uri)
        return AppHelper.copyUriToFile(r, entry.getThumbnailFile())
    }
