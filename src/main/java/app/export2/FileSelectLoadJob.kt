package app.export2

import androidx.collection.ArrayMap
import androidx.lifecycle.lifecycleScope
import app.data.dao.FileNode
import app.doc.export.DocPagePair
import app.helper.scan.ScanDocument
import app.ui.file.FileSelectFragment
import app.update.OcrPageSource
import app.util5.CommonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Collects the scan documents of every selected page source, keyed by its file.
suspend fun CoroutineScope.loadSelectedPages(fragment: FileSelectFragment) {
    // A null or empty selection returns early, so nothing is launched or applied.
    val selectedItems = fragment.adapter.selected ?: return
    if (selectedItems.isEmpty()) return
    val map = ArrayMap<FileNode, List<DocPagePair>>()
    for (item in selectedItems) {
        if (item !is OcrPageSource) continue
        val pages = fragment.getViewModel().getRepository().fetchFileById(item.getId())
        val key = item.getFileNode()
        val scans = ArrayList<DocPagePair>()

        for (page in pages) {
            val sd: ScanDocument? = CommonUtils.loadScanDocument(page.localPath)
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
        applyLoadedPages(map, fragment)
    }
}
