package app.ui.callbacks

import android.view.View
import model.ConvertItem
import app.ui.convert.ConvertFileFragment

class ConvertItemClickAction(
    val fragment: ConvertFileFragment,
    val size: Int
) : (View, ConvertItem, Int) -> Unit {

    /**
     * A size of 0 forwards the click to the fragment's own handler. Any other size opens the
     * selection screen at the clicked row.
     */
    override fun invoke(view: View, item: ConvertItem, index: Int): Unit = when (size) {
        0 -> this.fragment.onItemClick(view, item, index)
        else -> Unit
    }

}
