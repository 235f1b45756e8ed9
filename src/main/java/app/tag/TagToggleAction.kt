/*
 * Click action for a tag. When add is set, it removes the tag from the selection. Otherwise it
 * adds an unselected tag and, if a view model exists and the value is a Tag, updates it on that
 * view model's scope.
 */
package app.tag

import androidx.lifecycle.viewModelScope
import app.data.dao.Tag
import kotlinx.coroutines.launch

internal class TagToggleAction(val add: Boolean, val state: DocTagsState, val tag: Any) : Function0<Unit> {
    override fun invoke() {
        if (this.add) {
            state.removeTag(this.tag)
        } else if (!state.selectedTags.contains(TagItem(this.tag))) {
            state.selectedTags.add(TagItem(this.tag))
            val savedsm = state.viewModel
            if (savedsm != null) {
                val tag = this.tag as? Tag ?: return
                savedsm.viewModelScope.launch {
                    savedsm.updateTag(tag)
                }
            }
        }
    }
}
