/*
 * Searches the three cached file lists for titles containing the query and posts the merged
 * matches to the fragment on the main dispatcher. Matches keep list order, with phone files first,
 * then WeChat, then QQ; a file present in more than one list appears once for each list.
 */
package app.ui.callbacks

import app.ui.convert.SearchPdfFragment
import app.convert.ConvertFileCache
import app.util3.CoroutineLauncher
import com.norvetor.convert.data.FileItemData
import kotlinx.coroutines.Dispatchers
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

// Collects the cached files whose title matches the query and hands them to the fragment on the main thread.
suspend fun searchFilesContinuation(query: String, fragment: SearchPdfFragment) {
    val listM = ArrayList<FileItemData>()

    if (ConvertFileCache.phoneDatas.isNotEmpty()) {
        // The loop iterates a copy, so later changes to the shared cache list do not affect it.
        val snapC = CopyOnWriteArrayList(ConvertFileCache.phoneDatas)
        for (it in snapC) {
            // ignoreCase is false, so "Report" does not match "report"; an empty query matches
            // every title.
            if (it.title.contains(query, false)) {
                listM.add(it)
            }
        }
    }

    if (ConvertFileCache.wechatDatas.isNotEmpty()) {
        val snapG = CopyOnWriteArrayList(ConvertFileCache.wechatDatas)
        for (it in snapG) {
            if (it.title.contains(query, false)) {
                listM.add(it)
            }
        }
    }

    if (ConvertFileCache.qqDatas.isNotEmpty()) {
        val snapA = CopyOnWriteArrayList(ConvertFileCache.qqDatas)
        for (it in snapA) {
            if (it.title.contains(query, false)) {
                listM.add(it)
            }
        }
    }

    // The result list is handed over together with the query.
    CoroutineLauncher.withContext(Dispatchers.Main, SearchPdfListSubmit(fragment, query, listM, null))
}
