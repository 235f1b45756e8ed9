package app.ui.callbacks

import app.ui.convert.ConvertFragment
import kotlinx.coroutines.CoroutineScope
import model.ConvertItem

/** The retry of a failed record (its retry button): the record converts again (saveConvertItem). */
class ConvertRetryCoroutine(
    val fragment: ConvertFragment,
    val item: ConvertItem,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.saveConvertItem(item)
    }
}
