/*
 * Wraps one conversion run between showing and dismissing the convert dialog.
 */
package app.ui.callbacks

import app.ui.convert.ConvertFragment

suspend fun ConvertFragment.runConvertFragment() {
    showConvertDialog()

    convertTask.markFinished()
    convertTask.runConvert()

    dismissConvertDialog()
}
