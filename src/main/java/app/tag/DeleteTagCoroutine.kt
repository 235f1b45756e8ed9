/*
 * Deletes the tag through the repository, then rereads every tag and publishes the remaining list
 * as a Result on viewModel.result, posting it when off the main thread.
 */
package app.tag

import android.os.Looper
import app.core.Result
import app.data.dao.Tag
import app.ui.doc.tag.TagsViewModel

suspend fun deleteTagCoroutine(viewModel: TagsViewModel, tagItem: Tag) {
    TagsViewModel.Companion.repository(viewModel).deleteTag(tagItem)
    val updatedList = TagsViewModel.Companion.repository(viewModel).getAllTags()
    if (Looper.getMainLooper().thread == Thread.currentThread()) {
        viewModel.result.value = Result(updatedList)
    } else {
        viewModel.result.postValue(Result(updatedList))
    }
}
