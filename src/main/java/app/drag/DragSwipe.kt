package app.drag

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import appx.widget.list.BaseAdapter
import java.util.Collections

/**
 * Drag to reorder the rows of a [BaseAdapter] list (all four directions in a grid, up and down in
 * a list); once a drag that moved something ends, [onDragFinished] runs. With [onSwiped] set, a
 * swipe to the right hands it the row's position.
 */
fun createDragSwipeHelper(onDragFinished: () -> Unit = {}, onSwiped: ((Int) -> Unit)? = null): ItemTouchHelper =
    ItemTouchHelper(object : ItemTouchHelper.Callback() {
        var moved = false

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
            makeMovementFlags(
                if (recyclerView.layoutManager is GridLayoutManager) 15 else 3,
                if (onSwiped != null) ItemTouchHelper.RIGHT else 0
            )

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val from = viewHolder.bindingAdapterPosition
            val to = target.bindingAdapterPosition
            val adapter = viewHolder.bindingAdapter as BaseAdapter<*, *>
            // The adapter's own list is reordered one neighbour at a time, so it keeps the shown order.
            val list = adapter.currentList as MutableList<*>
            if (from < to) {
                for (i in from until to) Collections.swap(list, i, i + 1)
            } else {
                for (i in from downTo to + 1) Collections.swap(list, i, i - 1)
            }
            adapter.notifyItemMoved(from, to)
            moved = true
            return true
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && moved) {
                moved = false
                onDragFinished()
            }
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            onSwiped?.invoke(viewHolder.bindingAdapterPosition)
        }
    })
