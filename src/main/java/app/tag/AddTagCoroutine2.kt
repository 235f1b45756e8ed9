/*
 * Inserts a tag through the repository, rereads all tags so the list includes it, and publishes
 * them as a Result.
 */
package app.tag

import android.os.Looper
import app.core.Result
import app.ui.doc.tag.TagsViewModel

suspend fun addTagCoroutine2(viewModel: TagsViewModel, tagName: String) {
    TagsViewModel.Companion.repository(viewModel).insertTagWithUniqueName(tagName)
    val updatedList = TagsViewModel.Companion.repository(viewModel).getAllTags()
    // The value is set directly on the main thread and posted from any other thread.
    if (Looper.getMainLooper().thread == Thread.currentThread()) {
        viewModel.result.value = Result(updatedList)
    } else {
        viewModel.result.postValue(Result(updatedList))
    }
}
