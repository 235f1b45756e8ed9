package app.update

import app.tags.DocTagsAddTagTask
import app.tag.DocTagsState
import app.tags.TagsScreenAddTagTask
import app.tag.TagsScreenState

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
            1 -> {
                val state = target as DocTagsState
                val activity = state.activity
                if (activity != null) {
                    // Nothing is launched when the activity or the scope value is null.
                    state.scope.value?.launch(block = DocTagsAddTagTask(activity, state))
                }
            }
            else -> {
                val state = target as TagsScreenState
                val activity = state.activity
                if (activity != null) {
                    state.scope.value?.launch(block = TagsScreenAddTagTask(activity, state))
                }
            }
        }
    }

    override fun invoke() {
        run()
    }
}
