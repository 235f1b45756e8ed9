/*
 * Suspending wrapper that pauses the given ScanDocument by calling its pause().
 */
package app.ui.scan2

import app.helper.scan.ScanDocument

internal suspend fun pauseCameraCoroutine(scanDocument: ScanDocument) {
    scanDocument.pause()
}
