/*
 * Collects the state's snapshot values and hands each one to onChanged until the collecting
 * coroutine is cancelled.
 */
package app.compose2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

class StateObserver(
    val state: MutableState<*>,
    val onChanged: (Any?) -> Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Each value must be a Boolean; anything else, null included, makes the cast throw.
        snapshotFlow { state.value }.collect { onChanged(it as Boolean) }
    }
}
