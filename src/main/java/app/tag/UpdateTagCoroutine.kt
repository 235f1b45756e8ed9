package app.tag

import android.os.Looper
import app.data.dao.Tag
import app.ui.doc.tag.DocTagsViewModel

suspend fun UpdateTagCoroutine(viewModel: DocTagsViewModel, tag: Tag) {
    // Links first, then rereads this file's tags so the published list includes the new link.
    DocTagsViewModel.repositoryOf(viewModel).linkTagToFile(viewModel.docId, tag.id)
    val list = DocTagsViewModel.repositoryOf(viewModel).getTagsForFile(viewModel.docId)
    val live = viewModel.fileTagsData
    // Set directly on the main thread, post from any other thread
    if (Looper.getMainLooper().thread === Thread.currentThread())
        live.value = list
    else live.postValue(list)
}
