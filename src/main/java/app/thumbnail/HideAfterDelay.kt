package app.thumbnail

import androidx.compose.runtime.MutableState
import app.util3.CommonUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class HideAfterDelay(
    private val label: MutableState<Boolean>,
    continuation: Continuation<Unit>
) : SuspendLambda(2, continuation) {
    override suspend fun invokeSuspend(result: Any?): Any? {
        // Leaves the flag true for 1000 ms, then sets it false.
        CommonUtils.delay(1000L)
        label.value = false
        return Unit
    }
}
