/*
 * Loads and deletes are launched in viewModelScope, so they stop when the view model is cleared.
 * insertTag instead suspends in its caller's coroutine and returns whatever addTagCoroutine2
 * returns.
 */
package app.ui.doc.tag

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.convert3.TagRepository
import app.core.Result
import app.data.dao.Tag
import app.tag.addTagCoroutine2
import app.tag.deleteTagCoroutine
import app.tag.loadTagsCoroutine
import kotlinx.coroutines.launch

/**
 * The tag manager's data: every tag, in order, published as a [Result] after each load, insert and
 * delete.
 */
class TagsViewModel : ViewModel() {
    /**
     * Created on first access, which happens through the companion accessor below.
     */
    private val repository by lazy { TagRepository() }

    val result = MutableLiveData<Result<Any?>>()

    fun poorLoad() {
        viewModelScope.launch { loadTagsCoroutine(this@TagsViewModel) }
    }

    suspend fun insertTag(name: String) = addTagCoroutine2(this, name)

    fun deleteTag(tag: Tag) {
        viewModelScope.launch { deleteTagCoroutine(this@TagsViewModel, tag) }
    }

    companion object {
        /**
         * Lets the top-level coroutine helpers, which receive this view model, reach its private
         * repository.
         */
        fun repository(viewModel: TagsViewModel): TagRepository = viewModel.repository
    }
}
