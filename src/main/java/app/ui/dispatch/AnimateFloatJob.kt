/*
 * Runs an auto-scroll loop. On each frame, ComposeLambda kind 0 turns the elapsed time into a
 * delta in f, and that delta is sent on scrollEvents. The loop stops once the delta is zero or
 * autoScrollJob is null or inactive.
 */
package app.ui.dispatch

import androidx.compose.runtime.withFrameMillis
import kotlin.jvm.internal.Ref.FloatRef
import kotlin.jvm.internal.Ref.LongRef
import kotlinx.coroutines.CoroutineScope

/** Each frame recomputes the delta and sends it, while it is non-zero and the job is active. */
class AnimateFloatJob(
    val animation: Float,
    val stateFactory: StateFactory
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val f = FloatRef()
        f.element = animation
        val ref = LongRef()

        while (f.element != 0.0f) {
            val coroutineContext = this.stateFactory.autoScrollJob
            if (coroutineContext == null || !coroutineContext.isActive) {
                break
            }
            val lambda = ComposeLambda(0, ref, f, stateFactory)
            withFrameMillis(lambda)
            // On the first frame f still holds animation, so that value is the first one sent.
            this.stateFactory.scrollEvents.trySend(f.element)
        }
    }
}
