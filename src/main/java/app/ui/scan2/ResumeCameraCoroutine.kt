/*
 * Suspending wrapper that resumes the given ScanDocument by calling its resume().
 */
package app.ui.scan2

import app.helper.scan.ScanDocument

internal suspend fun resumeCameraCoroutine(scanDocument: ScanDocument) {
    scanDocument.resume()
}
