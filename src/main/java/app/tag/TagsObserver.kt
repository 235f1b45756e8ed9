/*
 * Applies tag query results to a fragment's state. With kind 0, the result replaces the whole item
 * list. With any other kind, it fills the selected tags, but only while the selection is empty.
 * Failed results and null lists change nothing.
 */
package app.tag

import app.core.Result
import app.data.dao.Tag
import app.ui.doc.tag.DocTagsScreenFragment

class TagsObserver(private val fragment: DocTagsScreenFragment, private val kind: Int) :
    Function1<Result<Any?>, Unit> {
    override fun invoke(result: Result<Any?>) {
        update(result)
    }

    fun update(result: Result<Any?>) {
        val value = result.value
        if (Result.isSuccess(value)) {
            val tags = value as List<Tag>?
            if (tags !== null) {
                val state = this.fragment.state
                val templates = this.kind
                if (templates == 0) {
                    val tagList = tags.map { TagItem(it) }
                    state.items.clear()
                    tagList.toCollection(state.items)
                } else {
                    // Once any tag is selected, later results leave the selection untouched.
                    if (state.selectedTags.toList().isEmpty()) {
                        val tagList = tags.map { TagItem(it) }
                        state.selectedTags.clear()
                        tagList.toCollection(state.selectedTags)
                    }
                }
            }
        }
    }
}
