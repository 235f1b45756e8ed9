/*
 * Coroutine body that waits delayMillis and then sets the flag to false. If the coroutine is
 * cancelled during the delay, the flag keeps its value.
 */
package app.ui.scan2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ResetFlagAfterDelay(
    val delayMillis: Long,
    val flag: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMillis)
        flag.value = false
    }
}
