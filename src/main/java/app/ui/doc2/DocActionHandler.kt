package app.ui.doc2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import app.doc.export.DocPagePair
import app.tag.TagItem
import app.ui.BaseComposeFragment
import app.ui.doc.DocViewModel

/**
 * The document screen's state: the title, the document's tags, the pages shown and the list's
 * scroll position, with the bottom bar's actions. The screen's fragment and recompose scope are
 * handed in on each composition.
 */
class DocActionHandler(val docId: Long, val docViewModel: DocViewModel?) {
    val fragmentState = mutableStateOf<BaseComposeFragment?>(null)
    val pageItems = mutableStateOf<RecomposeScope?>(null)
    val titleState = mutableStateOf("")
    val selectionState = mutableStateOf<Any?>(null)
    val allItems = mutableStateListOf<TagItem>()
    val selectedItems = mutableStateListOf<DocPagePair>()
    val listState = LazyListState()

    val currentFragment: BaseComposeFragment? get() = fragmentState.value

    fun findFragment(): BaseComposeFragment? = fragmentState.value

    fun getTitle(): String = titleState.value

    fun onModifyPage() {}

    fun markPages() {}

    fun addPageActionMenu() {}

    fun recognizePages() {}

    fun exportPages() {}
}
