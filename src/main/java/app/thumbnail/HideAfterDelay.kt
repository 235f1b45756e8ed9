/*
 * Coroutine body that waits one second, then sets the given boolean state to false so whatever
 * depends on that flag hides.
 */
package app.thumbnail

import androidx.compose.runtime.MutableState
import app.util3.CommonUtils
import kotlinx.coroutines.CoroutineScope

class HideAfterDelay(
    private val label: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CommonUtils.delay(1000L)
        label.value = false
    }
}
