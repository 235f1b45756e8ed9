package app.ui.doc

// DocViewModel's lines that wait for classes that exist nowhere. This file is a holding place on the
// not-yet-built list: the lines go back, unchanged, into DocViewModel when their classes build.
// - applySearch/clearSearch: preview.SearchHighlight and a page preview with options/reload/refresh
//   (a page here is a DocPagePair: a ScanDocument and its row; neither has a preview). Nothing calls
//   them but their own compiler-made frames (doc2/DocAccessContinuation, DocScanContinuation).

import preview.SearchHighlight

    suspend fun applySearch(
        keyword: String?,
    ) {
        // A null or empty keyword leaves existing highlights unchanged; clearSearch removes them.
        if (keyword.isNullOrEmpty()) {
            return
        }
        pageList.forEach {
            it.preview.options.highlight = SearchHighlight(keyword)
            it.preview.reload()
            it.preview.refresh()
        }
    }

    suspend fun clearSearch() {
        pageList.forEach {
            it.preview.options.highlight = null
            it.preview.reload()
            it.preview.refresh()
        }
    }

