package app.ui.doc2

import androidx.fragment.app.who
import app.doc.export.DocPagePair
import app.export.FragmentTransitionManager
import app.ui.doc.DocActionFragment
import app.util5.CommonUtils
import core.DocInfo

/**
 * The page-selection screen's observers of its view model: kind 0 takes the document's DocInfo
 * and closes the screen when the document has no pages left; any other kind takes the pages and
 * shows them in their order.
 */
internal class DocActionCallback(val fragment: DocActionFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val source = value as DocInfo?
                if (source == null || source.pageCount() == 0) {
                    CommonUtils.getByName(fragment.who)?.let { FragmentTransitionManager.closeFragment(it, fragment) }
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<DocPagePair>
                val state = fragment.state
                state.selectedPageList.clear()
                state.selectedPageList.addAll(list)
                // Pages no longer in the document leave the selection.
                state.selectedPages.retainAll(list.toSet())
            }
        }
    }
}
