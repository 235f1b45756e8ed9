package app.compose2

// The rest of object ComposeHelpers: sortByIndex waits for app.convert3.SortComparator (its
// comparators compare other parts' classes: ConvertItem, DocPage, PageRecord, Plan, DocPagePair,
// ExportImage, DetectedRegion). It goes back into ComposeHelpers, unchanged, when that builds.

import app.convert3.SortComparator

    /**
     * Returns a new sorted list and leaves items unchanged. The order comes from SortComparator
     * for this index.
     */
    fun sortByIndex(index: Int, items: Iterable<Any?>): List<Any?> {
        return items.sortedWith(SortComparator(index))
    }
