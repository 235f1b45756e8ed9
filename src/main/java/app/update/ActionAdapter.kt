package app.update

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** Adapted function references: cancels a coroutine context or performs the add-tag click. */
class ActionAdapter(private val target: Any?, private val kind: Int) : () -> Unit {

    fun run() {
        when (kind) {
            // Kind 0 needs a CoroutineContext target, kind 1 a DocTagsState, and any other kind a
            // TagsScreenState. A mismatched target throws ClassCastException.
            0 -> (target as CoroutineContext).cancel(null)
        }
    }

    override fun invoke() {
        run()
    }
}
