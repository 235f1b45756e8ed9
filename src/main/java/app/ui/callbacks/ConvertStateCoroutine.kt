/*
 * Suspending block that opens a document in the fragment's convert task from the fragment's state.
 */
package app.ui.callbacks

import app.ui.convert.ConvertFragment
import kotlinx.coroutines.CoroutineScope

class ConvertStateCoroutine(
    val fragment: ConvertFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        this.fragment.convertTask.openDocument(this.fragment.state)
    }
}
