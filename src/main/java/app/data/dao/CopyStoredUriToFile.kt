/*
 * Finds the request's page and opens its scan document by path, then copies the URI into its
 * thumbnail file. It stops quietly when either lookup is null.
 */
package app.data.dao

import android.net.Uri
import app.ui.helper.AppHelper
import app.util5.CommonUtils

suspend fun CopyStoredUriToFile(request: ThumbnailRequest, uri: Uri) {
        val db = AppDatabaseHolder.getDb().statDao() as FileDaoImpl
        val page = u8.x_2.j0(db.findPagesByIds(longArrayOf(request.pageId)))
        if (page != null) {
            val scanFile = CommonUtils.dispatch(page.path)
            if (scanFile != null) {
                // Scan type 3 is saved before copying.
                scanFile.info.scanType = 3
                scanFile.writeInfo()

                AppHelper.copyUriToFile(uri, scanFile.getThumbnailFile())
            }
        }
    }
