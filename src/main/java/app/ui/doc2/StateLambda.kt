/*
 * Wraps one MutableState in a function object whose kind number picks the action: look up a list
 * item's key, fill a lazy row with tags, or store a size, offset, flag, height or bottom-menu
 * selection. The generic invoke(Any?) casts its argument to the type its kind expects, so passing
 * any other type throws.
 */
package app.ui.doc2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import android.net.Uri
import app.compose2.BottomMenuId
import app.tag.TagItem
import app.drawing.ImageKey

class StateLambda(val state: MutableState<Any?>, val kind: Int) : (Any?) -> Any? {
    /**
     * Kind 0 returns the tag at index; other kinds return the ImageKey's uri, or Uri.EMPTY past
     * the list's end.
     */
    operator fun invoke(index: Int): Any = when (kind) {
        // the tag itself serves as the item key
        0 -> (state.value as List<*>)[index] as TagItem
        else -> (state.value as List<ImageKey>).getOrNull(index)?.uri ?: Uri.EMPTY
    }

    // Selecting the already selected id clears the selection
    fun toggleSelection(id: Int) {
        when (kind) {
            9 -> state.value = BottomMenuId(if ((state.value as BottomMenuId).id == id) 0 else id)
            else -> state.value = BottomMenuId(if ((state.value as BottomMenuId).id == id) 0 else id)
        }
    }

    operator fun invoke(bool: Boolean) {
        when (kind) {
            // Other kinds store a height instead: true gives 450.dp, false 484.dp.
            5 -> state.value = bool
            else -> state.value = (if (bool) 450f else 484f).dp
        }
    }

    operator fun invoke(intSize: IntSize) {
        state.value = intSize
    }

    override fun invoke(any: Any?): Any? = when (kind) {
        0 -> invoke((any as Number).toInt())
        1 -> {
            val lazyRow = (any as LazyListScope)
            lazyRow.item { TagLabelItem(this) }
            // Keys come from a kind-0 instance over the same state, so each item is keyed by its
            // tag.
            lazyRow.items((state.value as List<*>).size, key = { StateLambda(state, 0).invoke(it) }) {
                MoreSheetItemContent(state, it)
            }
        }

        2, 3 -> invoke(any as IntSize)
        4 -> {
            state.value = any as Offset
            Unit
        }
        5 -> invoke(any as Boolean)
        6 -> invoke((any as Number).toInt())
        7 -> invoke(any as Boolean)
        8 -> state.value as IntOffset

        else -> toggleSelection((any as BottomMenuId).id)
    }
}
