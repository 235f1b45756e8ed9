/*
 * Reads all tags from the repository and publishes them as a Result, setting the value on the main
 * thread and posting it otherwise.
 */
package app.tag

import android.os.Looper
import app.core.Result
import app.ui.doc.tag.TagsViewModel

suspend fun loadTagsCoroutine(viewModel: TagsViewModel) {
    val tags = TagsViewModel.Companion.repository(viewModel).getAllTags()
    if (Looper.getMainLooper().thread == Thread.currentThread()) {
        viewModel.result.value = Result(tags)
    } else {
        viewModel.result.postValue(Result(tags))
    }
}
