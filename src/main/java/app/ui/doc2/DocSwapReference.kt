/*
 * Reorders a document's pages after a drag from one index to another. It implements an (Int, Int)
 * function so it can be handed over as a move callback. With mode 0 it only moves the entry inside
 * the in-memory page list. In any other mode it leaves that list's order alone and rewrites
 * pageNumber on the shared DocPage objects instead. It then starts a save on the view model's
 * scope and, when a fragment is held, a folder refresh.
 */
package app.ui.doc2

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.convert3.SortComparator
import app.data.dao.DocPage
import docui.SavePagesLambda
import kotlinx.coroutines.launch

internal class DocSwapReference(
    private val receiver: DocActionState,
    private val mode: Int
) : (Int, Int) -> Unit {

    override fun invoke(p1: Int, p2: Int) {
        swapItems(p1, p2)
    }

    fun swapItems(fromIndex: Int, toIndex: Int) {
        // Mode 0: move the item in memory only
        if (mode == 0) {
            val pages = receiver.selectedPageList
            pages.add(toIndex, pages.removeAt(fromIndex))
            return
        }

        // Same position — nothing to do
        if (fromIndex == toIndex) return

        val handler = receiver.viewModel

        // Snapshot the page list
        val docPages = ArrayList<DocPage>()
        for (pagePair in receiver.selectedPageList) {
            docPages.add(pagePair.docPage)
        }
        if (docPages.size > 1) {
            // fromIndex and toIndex are read against this sorted list, not against the order of
            // selectedPageList.
            docPages.sortWith(SortComparator(11))
        }

        // Guard: indices must be in range
        val count = docPages.size
        if (fromIndex !in 0 until count || toIndex !in 0 until count) return

        // Bubble the page at fromIndex to toIndex, swapping pageNumbers along the way
        val draggedPage = docPages.get(fromIndex)

        // Each step swaps the dragged page's number with the next neighbour's. For example,
        // numbers 1,2,3,4 dragged from 0 to 2 end as 3,1,2,4: the dragged page takes 3, and each
        // page it passes moves down one.
        if (fromIndex < toIndex) {
            for (i in fromIndex + 1..toIndex) {
                val temp = draggedPage.pageNumber
                val neighbor = docPages.get(i)
                draggedPage.pageNumber = neighbor.pageNumber
                neighbor.pageNumber = temp
            }
        } else {
            for (i in fromIndex - 1 downTo toIndex) {
                val temp = draggedPage.pageNumber
                val neighbor = docPages.get(i)
                draggedPage.pageNumber = neighbor.pageNumber
                neighbor.pageNumber = temp
            }
        }

        // Launch the follow-up coroutines for the new order
        val vm = handler
        val snapshot = docPages

        // The save and the refresh are launched in different scopes, and nothing here waits for
        // one to finish before the other starts.
        vm.viewModelScope.launch {
            SavePagesLambda(vm, snapshot.toTypedArray(), null)(this)
        }

        val fragment = receiver.fragmentRef.value
        if (fragment != null) {
            fragment.lifecycleScope.launch {
                persistDoc(vm)
            }
        }
    }
}
