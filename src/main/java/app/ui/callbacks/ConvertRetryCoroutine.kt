package app.ui.callbacks

import app.ui.convert.ConvertFragment
import kotlinx.coroutines.CoroutineScope
import model.ConvertItem

/**
 * The retry of a failed record (its retry button): the task is set from the record and converts the
 * file again; the row hears the task's codes (uiCallback), as the picker's progress sheet does.
 */
class ConvertRetryCoroutine(
    val fragment: ConvertFragment,
    val item: ConvertItem,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.bindFileInfo(item.file)
        fragment.convertTask.uiCallback = item
        fragment.convertTask.runConvert()
    }
}
