/*
 * Click callback for convert list rows. With size 0 it passes the click to the fragment's own
 * handler. Otherwise it opens the selection screen on the clicked row, and the rows and position
 * reach that screen through static fields instead of the bundle.
 */
package app.ui.callbacks

import android.os.Bundle
import android.view.View
import model.ConvertItem
import app.ui.convert.ConvertFileFragment
import app.ui.convert.SelectConvertFragment
import app.util5.CommonUtils

class ConvertItemClickAction(
    val fragment: ConvertFileFragment,
    val size: Int
) : (View, ConvertItem, Int) -> Unit {

    /**
     * size is fixed at construction, so an instance takes the same branch on every click.
     */
    override fun invoke(view: View, item: ConvertItem, index: Int): Unit = when (size) {
        0 -> this.fragment.onItemClick(view, item, index)
        else -> this.fragment.navigateToRow(index)
    }

    private fun ConvertFileFragment.navigateToRow(index: Int) {
        val paths = ArrayList(adapter.currentList)
        val args = SelectConvertFragment()
        val bundle = Bundle()
        // The selection screen reads the items and the clicked position from shared state
        SelectConvertFragment.pendingFiles.addAll(paths)
        SelectConvertFragment.pendingIndex = index
        args.arguments = bundle
        CommonUtils.getDefault().start(
            args, 1, arrayOf<String>().toList()
        )
    }

}
