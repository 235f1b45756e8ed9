/*
 * Persists the given tags through the view model's repository.
 */
package app.tag

import app.data.dao.Tag
import app.ui.doc.tag.TagsViewModel

suspend fun saveTagsCoroutine(viewModel: TagsViewModel, tags: List<Tag>) {
    TagsViewModel.Companion.repository(viewModel).saveTags(tags)
}
