/*
 * Saves a reordered tag list through the screen's view model.
 */
package app.tag

import androidx.lifecycle.viewModelScope
import app.data.dao.Tag
import kotlinx.coroutines.launch

class SortItemsReference(private val state: TagsScreenState) : (List<Tag>) -> Unit {

	override fun invoke(items: List<Tag>) {
		// Nothing is saved when no view model is attached; the launched save is tied to the view
		// model's scope.
		state.viewModel?.apply {
			viewModelScope.launch { saveTagsCoroutine(this@apply, items) }
		}
	}

}
