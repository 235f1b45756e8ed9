package app.ui.doc2

import androidx.fragment.app.getWho
import app.export.FragmentTransitionManager
import app.tag.TagItem
import app.ui.doc.DocFragment
import app.update.OcrPageSource

/**
 * kind picks the payload type: 0 expects a nullable OcrPageSource, any other value a
 * List<TagItem>.
 */
internal class DocStateCallback(val fragment: DocFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val p = fragment
                val source = value as OcrPageSource?
                if (source != null && source.pageCount() != 0) {
                    p.state.titleState.value = source.name
                    p.state.selectionState.value = source.selection()
                    val items = p.viewModel.items
                    // Presizes to the item count; non-Collection iterables start at capacity 10.
                    val list = ArrayList<TagItem>(if (items is Collection<*>) items.size else 10)
                    for (tag in items) {
                        list.add(TagItem(tag))
                    }
                    val allItems = p.state.allItems
                    allItems.clear()
                    allItems.addAll(list)
                } else {
                    // Nothing to show: let the fragment's transition manager dismiss it
                    val transitionManager = FragmentTransitionManager.getByName(getWho(p))
                    if (transitionManager != null) {
                        transitionManager.dismissFragment(p)
                    }
                }
            }
            else -> {
                val p = fragment
                val list = value as List<TagItem>?
                val state = p.state
                // Throws on a null list before clearing, so the previous selection stays.
                list!!
                val selectedItems = state.selectedItems
                selectedItems.clear()
                selectedItems.addAll(list)
            }
        }
    }
}
