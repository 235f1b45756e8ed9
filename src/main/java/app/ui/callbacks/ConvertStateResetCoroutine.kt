/*
 * Suspending block that has the fragment's convert task open a document from the fragment's
 * current state.
 */
package app.ui.callbacks

import app.ui.convert.ConvertFragment
import kotlinx.coroutines.CoroutineScope

class ConvertStateResetCoroutine(
    val fragment: ConvertFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        this.fragment.convertTask.openDocument(this.fragment.state)
    }
}
