/*
 * Wraps one of three actions as a no-argument function, chosen by kind. Kind 0 cancels the
 * CoroutineContext held in target. Kind 1 launches AddTagDialogCoroutine for a DocTagsState, and
 * any other kind runs AddTagCoroutine.addTag for a TagsScreenState. Both tag actions need a
 * non-null activity and a scope, and do nothing if either is missing.
 */
package app.update

import app.tag.AddTagCoroutine
import app.tag.AddTagDialogCoroutine
import app.tag.DocTagsState
import app.tag.TagsScreenState
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** Adapted function references: cancels a coroutine context or performs the add-tag click. */
class ActionAdapter(private val target: Any?, private val kind: Int) : () -> Unit {

    fun run() {
        when (kind) {
            0 -> (target as CoroutineContext).cancel(null)
            1 -> {
                val state = target as DocTagsState
                val activity = state.getActivity()
                if (activity != null) {
                    state.coroutineScope.value?.launch { AddTagDialogCoroutine(activity, state) }
                }
            }
            else -> {
                val state = target as TagsScreenState
                val activity = state.activity
                if (activity != null) {
                    (state.pendingState.value as? CoroutineScope)?.launch { AddTagCoroutine(activity, state).addTag() }
                }
            }
        }
    }

    override fun invoke() {
        run()
    }
}
