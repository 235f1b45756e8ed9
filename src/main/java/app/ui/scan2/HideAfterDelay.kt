/*
 * Suspends for CommonUtils.delay(100), then sets the page state's processing flag to false.
 */
package app.ui.scan2

import app.util3.CommonUtils

internal suspend fun ScanPageState.hideAfterDelay() {
    CommonUtils.delay(100)
    processing.value = false
}
