/*
 * Holds the tags screen's state: the current activity, the chosen tags, a slot for the coroutine
 * scope, and a list adapter that is fed from successful tag loads. Deletions that the adapter
 * requests go to the view model.
 */
package app.tag

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.core.Result
import app.data.dao.Tag
import app.ui.doc.tag.DeleteTagAction
import app.ui.doc.tag.TagsAdapter
import app.ui.doc.tag.TagsViewModel

class TagsScreenState(
    val viewModel: TagsViewModel
) {
    val activityState: MutableState<ComponentActivity?> = mutableStateOf<ComponentActivity?>(null)

    val activity: ComponentActivity? get() = activityState.value
    val selectedTags: SnapshotStateList<TagItem> = mutableStateListOf<TagItem>()
    /**
     * This is typed Any?, and createTag launches only when it holds a CoroutineScope.
     */
    val pendingState = mutableStateOf<Any?>(null)

    val adapter = TagsAdapter().apply {
        // Only DeleteTagAction is handled, and any other adapter action is ignored.
        listener = { action -> if (action is DeleteTagAction) viewModel.deleteTag(action.tag) }
    }

    /** The latest load of every tag; a successful one is shown in the list. */
    var result: Result<Any?>? = null
        set(value) {
            field = value
            // A failed or null result is stored but leaves the adapter showing its previous list.
            if (value != null && Result.isSuccess(value.value)) adapter.submitList(value.value as List<Tag>?, null)
        }

    /** "New": asks for a name and adds the tag, in the screen's coroutine scope. */
    fun createTag() {
        val activity = activity ?: return
        (pendingState.value as? CoroutineScope)?.launch { AddTagCoroutine(activity, this@TagsScreenState).addTag() }
    }
}
