/*
 * Provides one Iterator over two kinds of source. One is values generated from an
 * ActionBarContentLambda's initial and next-value functions; the other is the range from
 * startIndex to endIndex of a ConvertFileDao's sequence. useMerging picks the mode, and index
 * changes meaning between them. In generator mode, -2 means not started, -1 means the last item
 * was taken, 0 means finished and 1 means an item is ready. In range mode, index counts the
 * elements passed so far.
 */
package app.util.sequence

import app.cache.ConvertFileDao
import app.update.ActionBarContentLambda

class SequenceIterator private constructor(
    val source: Any, // ActionBarContentLambda or ConvertFileDao
    private val useMerging: Boolean
) : Iterator<Any?> {

    // Iterates the values produced by a generator source
    constructor(source: ActionBarContentLambda) : this(source as Any, false) {
        index = -2
    }

    // Iterates a sub-range of another sequence
    constructor(source: ConvertFileDao) : this(source as Any, true) {
        index = 0
        // The underlying iterator is kept in current. Skipping happens lazily, only on the first
        // hasNext or next.
        current = source.sequence.iterator()
    }

    private var index: Int
    private var current: Any? = null

    init {
        // This runs before either secondary constructor body, and that body then sets the mode's
        // real start value.
        index = -2
    }

    private fun calcNext() {
        val sequence = source as ActionBarContentLambda
        // A null result ends the sequence, so this mode can never yield null elements.
        val nextItem = if (index == -2) sequence.getInitialValue() else sequence.getNextValue(current!!)
        index = if (nextItem == null) 0 else 1
        current = nextItem
    }

    // Skips the elements before the start of the sub-range
    private fun drop() {
        val sequence = source as ConvertFileDao
        val iter = current as Iterator<*>
        // For example, with startIndex 2, endIndex 4 and elements a through e, this skips a and b,
        // and next then returns c and d.
        while (index < sequence.startIndex && iter.hasNext()) {
            iter.next()
            index++
        }
    }

    override fun hasNext(): Boolean {
        if (useMerging) {
            drop()
            val sequence = source as ConvertFileDao
            val iter = current as Iterator<*>
            return index < sequence.endIndex && iter.hasNext()
        } else {
            if (index < 0) {
                calcNext()
            }
            return index == 1
        }
    }

    override fun next(): Any? {
        if (useMerging) {
            drop()
            val sequence = source as ConvertFileDao
            if (index >= sequence.endIndex) {
                throw NoSuchElementException()
            }
            index++
            return (current as Iterator<*>).next()
        } else {
            if (index < 0) {
                calcNext()
            }
            if (index == 0) {
                throw NoSuchElementException()
            }
            val result = current
            index = -1 // Mark as consumed, force calcNext for the next item
            return result
        }
    }
}
