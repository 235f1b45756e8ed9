/*
 * Loads every tag, then the tags linked to docId, and publishes each list to its LiveData. A value
 * is set directly on the main thread and posted from any other thread.
 */
package app.tag

import android.os.Looper
import app.ui.doc.tag.DocTagsViewModel

suspend fun LoadTagPairCoroutine(viewModel: DocTagsViewModel, docId: Long) {
    val allTags = DocTagsViewModel.repositoryOf(viewModel).getAllTags()
    val liveTags = viewModel.allTagsData
    // Set directly on the main thread, post from any other thread
    if (Looper.getMainLooper().thread === Thread.currentThread()) liveTags.value =
        allTags else liveTags.postValue(allTags)

    // This query runs after the full list is published, so observers can briefly see new all-tags
    // data alongside the old assigned list.
    val assignedTags = DocTagsViewModel.repositoryOf(viewModel).getTagsForFile(docId)
    val liveAssigned = viewModel.fileTagsData
    if (Looper.getMainLooper().thread === Thread.currentThread()) liveAssigned.value =
        assignedTags else liveAssigned.postValue(assignedTags)
}
