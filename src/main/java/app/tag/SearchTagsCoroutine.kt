package app.tag

import android.os.Looper
import app.ui.doc.tag.DocTagsViewModel

suspend fun SearchTagsCoroutine(viewModel: DocTagsViewModel, name: String) {
    // Inserting first means the list read below already includes the new name.
    DocTagsViewModel.repositoryOf(viewModel).insertTagWithUniqueName(name)
    val list = DocTagsViewModel.repositoryOf(viewModel).getAllTags()
    val live = viewModel.allTagsData
    // Set directly on the main thread, post from any other thread
    if (Looper.getMainLooper().thread === Thread.currentThread())
        live.value = list
    else live.postValue(list)
}
