package app.ui.callbacks

import app.ui.convert.SearchPdfFragment
import app.util.ConvertFileCache
import com.norvetor.convert.data.FileItemData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

// Collects the cached files whose title matches the query and hands them to the fragment on the main thread.
suspend fun searchFilesContinuation(query: String, fragment: SearchPdfFragment) {
    // Results keep source order (local, then shared, then imported), and an item in two lists
    // appears twice.
    val listM = ArrayList<FileItemData>()

    if (ConvertFileCache.localFiles.isNotEmpty()) {
        // Iterates a copy, so later changes to the cache do not reach this loop.
        val snapC = CopyOnWriteArrayList(ConvertFileCache.localFiles)
        for (it in snapC) {
            if (o9.m_2.x0(it.title, query, false)) {
                listM.add(it)
            }
        }
    }

    if (ConvertFileCache.sharedFiles.isNotEmpty()) {
        val snapG = CopyOnWriteArrayList(ConvertFileCache.sharedFiles)
        for (it in snapG) {
            if (o9.m_2.x0(it.title, query, false)) {
                listM.add(it)
            }
        }
    }

    if (ConvertFileCache.importedFiles.isNotEmpty()) {
        val snapA = CopyOnWriteArrayList(ConvertFileCache.importedFiles)
        for (it in snapA) {
            if (o9.m_2.x0(it.title, query, false)) {
                listM.add(it)
            }
        }
    }

    // Submitted even when empty, together with the query it answers.
    withContext(Dispatchers.Main, SearchPdfListSubmit(fragment, query, listM))
}
