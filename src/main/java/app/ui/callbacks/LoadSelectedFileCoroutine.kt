/*
 * Suspending block that copies the selected item's path into the convert task, then deletes its
 * temporary output.
 */
package app.ui.callbacks

import app.ui.convert.ConvertFragment
import kotlinx.coroutines.CoroutineScope

class LoadSelectedFileCoroutine(
    val fragment: ConvertFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val item = this.fragment.convertTask.item
        if (item != null) {
            this.fragment.convertTask.filePath = item.path
        }
        // This runs even when item is null, in which case filePath keeps its previous value.
        this.fragment.convertTask.deleteTempOutput()
    }
}
