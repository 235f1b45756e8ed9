package app.ui.doc.tag

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.convert3.TagRepository
import app.data.dao.Tag
import app.tag.LoadTagPairCoroutine
import app.tag.UpdateTagCoroutine
import kotlinx.coroutines.launch

/**
 * The tags of one document ([docId]): all tags and the document's own, each as the repository's
 * answer (a list, or a Failure).
 */
class DocTagsViewModel : ViewModel() {
    private val repository by lazy { TagRepository() }

    var docId = 0L

    val allTagsData = MutableLiveData<Any>()

    val fileTagsData = MutableLiveData<Any>()

    fun poorLoad(fileId: Long) {
        docId = fileId
        viewModelScope.launch { LoadTagPairCoroutine(this@DocTagsViewModel, fileId) }
    }

    suspend fun updateTag(tag: Tag) = UpdateTagCoroutine(this, tag)

    companion object {
        fun repositoryOf(viewModel: DocTagsViewModel): TagRepository = viewModel.repository
    }
}
