/*
 * Holds the state shared by the tag screen and its helpers. DocTagsScreen fills the activity and
 * scope while composing, so they stay null until it runs. The selected tags and items are snapshot
 * lists, and changing them recomposes readers.
 */
package app.tag

import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import app.ui.doc.tag.DocTagsViewModel
import androidx.lifecycle.viewModelScope
import app.data.dao.Tag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DocTagsState(val viewModel: DocTagsViewModel?) {
    val activityState = mutableStateOf<ComponentActivity?>(null)
    val coroutineScope = mutableStateOf<CoroutineScope?>(null)
    val selectedTags = mutableStateListOf<TagItem>()
    val items = mutableStateListOf<Any>()

    fun getActivity(): ComponentActivity? = activityState.value

    /**
     * Membership is tested on a TagItem wrapper, so a tag not already selected is ignored.
     */
    fun removeTag(tag: Any) {
        if (!selectedTags.contains(TagItem(tag))) return
        selectedTags.remove(TagItem(tag))
        // Only a data-layer Tag triggers a reload in the view model's scope; other tag types just
        // leave the selection.
        viewModel?.let { vm ->
            if (tag is Tag) {
                vm.viewModelScope.launch { LoadTagsSuspend(vm, tag)() }
            }
        }
    }
}
