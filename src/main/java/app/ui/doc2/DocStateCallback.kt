/*
 * Pushes a callback payload into a DocFragment's state, with kind choosing the handling. For kind
 * 0, a DocInfo with pages sets the title and selection and rebuilds the item list by wrapping each
 * of the view model's sorted pages in a TagItem. A null DocInfo, or one with no pages, closes the
 * fragment through its transition manager instead. Any other kind replaces the selected items with
 * the given page pairs.
 */
package app.ui.doc2

import androidx.fragment.app.who
import app.doc.export.DocPagePair
import app.export.FragmentTransitionManager
import app.tag.TagItem
import app.ui.doc.DocFragment
import app.util5.CommonUtils
import core.DocInfo

/**
 * kind picks the payload type: 0 expects a nullable DocInfo, any other value a
 * List<DocPagePair> (the pages to show).
 */
internal class DocStateCallback(val fragment: DocFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val p = fragment
                val source = value as DocInfo?
                if (source != null && source.pageCount() != 0) {
                    p.state.titleState.value = source.name
                    p.state.selectionState.value = source.selection()
                    val items = p.viewModel.sortedPages
                    val list = ArrayList<TagItem>(if (items is Collection<*>) items.size else 10)
                    for (tag in items) {
                        list.add(TagItem(tag))
                    }
                    val allItems = p.state.allItems
                    // Clearing before addAll replaces the old items rather than appending, so
                    // repeated callbacks leave no duplicates.
                    allItems.clear()
                    allItems.addAll(list)
                } else {
                    // Nothing to show: let the fragment's transition manager dismiss it
                    val transitionManager = CommonUtils.getByName(p.who)
                    // If no manager is found for the fragment's who, nothing is closed and the
                    // fragment stays as it is.
                    if (transitionManager != null) {
                        FragmentTransitionManager.closeFragment(transitionManager, p)
                    }
                }
            }
            else -> {
                val p = fragment
                val list = value as List<DocPagePair>?
                val state = p.state
                // A null list throws here, before the clear, so the previous selection is left
                // untouched.
                list!!
                val selectedItems = state.selectedItems
                selectedItems.clear()
                selectedItems.addAll(list)
            }
        }
    }
}
