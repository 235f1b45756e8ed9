package app.export2

import androidx.collection.ArrayMap
import androidx.lifecycle.lifecycleScope
import app.data.dao.FileNode
import app.doc.export.DocPagePair
import app.helper.scan.ScanDocument
import app.ui.file.FileSelectFragment
import app.update.OcrPageSource
import app.convert3.FileRepository
import app.ui.doc2.exportSheetCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Collects the scan documents of every selected page source, keyed by its file, and shows the
// export sheet over them.
suspend fun CoroutineScope.loadSelectedPages(fragment: FileSelectFragment) {
    // The selection is copied at once, since a relist clears it while the pages load. A null or
    // empty selection returns early, so nothing is launched or applied.
    val selectedItems = fragment.adapter.selected?.toList() ?: return
    if (selectedItems.isEmpty()) return
    val map = ArrayMap<FileNode, List<DocPagePair>>()
    for (item in selectedItems) {
        if (item !is OcrPageSource) continue
        val pages = FileRepository.fetchFileById(item.id)
        val key = item.node
        val scans = ArrayList<DocPagePair>()

        for (page in pages) {
            val sd: ScanDocument? = ScanDocument.loadAsync(page.localPath)
            // Pages whose scan document fails to load are dropped, so a file may map to an empty
            // list.
            if (sd != null) {
                scans.add(DocPagePair(sd, page))
            }
        }
        map.put(key, scans)
    }
    // The collected map is handed on inside the fragment's lifecycle scope.
    fragment.lifecycleScope.launch {
        exportSheetCoroutine(map, fragment)
    }
}
