package app.compose

import androidx.compose.runtime.snapshots.SnapshotStateMap

/**
 * A set whose reads and writes go through the snapshot system, so composables that read it
 * recompose when it changes. Kept as the keys of a SnapshotStateMap.
 */
class SnapshotStateSet<T> private constructor(
    private val map: SnapshotStateMap<T, Unit>,
) : MutableSet<T> by map.keys {
    constructor() : this(SnapshotStateMap())

    override fun add(element: T): Boolean = map.put(element, Unit) == null

    override fun addAll(elements: Collection<T>): Boolean {
        var changed = false
        for (element in elements) {
            if (add(element)) changed = true
        }
        return changed
    }
}
