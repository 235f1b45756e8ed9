/*
 * Returns a suspend block that, once launched, saves the convert task's record.
 */
package app.ui.callbacks

import app.ui.convert.ConvertFragment
import kotlinx.coroutines.CoroutineScope

fun convertSaveCoroutine(fragment: ConvertFragment): suspend CoroutineScope.() -> Unit = {
    fragment.convertTask.saveRecord()
}
