package app.tag

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.ui.dispatch.LambdaDispatcher
import app.ui.doc.tag.TagsAdapter
import app.ui.doc.tag.TagsViewModel

class TagsScreenState(
    val viewModel: TagsViewModel
) {
    /**
     * Kept in Compose state so composables reading the activity recompose when it is set. It
     * starts null.
     */
    val activityState: MutableState<ComponentActivity?> = mutableStateOf<ComponentActivity?>(null)

    val activity: ComponentActivity? get() = activityState.value
    val selectedTags: SnapshotStateList<TagItem> = mutableStateListOf<TagItem>()
    val pendingState = mutableStateOf<Any?>(null)

    val adapter = TagsAdapter().apply {
        // The adapter's listener is built from this same screen state, so one instance ties both
        // together.
        listener = LambdaDispatcher(this@TagsScreenState, 12)
    }
}
