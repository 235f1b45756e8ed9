/*
 * Runs the convert task's copyFileToLocal on the chosen item between showing and dismissing the
 * convert dialog.
 */
package app.ui.callbacks

import app.ui.convert.SelectFileFragment
import com.norvetor.convert.data.FileItemData

suspend fun SelectFileFragment.saveSelectedFile(data: FileItemData) {
    showConvertDialog()

    val task = convertTask
    task.copyFileToLocal(data, fileScanner)

    dismissConvertDialog()
}
