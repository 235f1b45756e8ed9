/*
 * Holds the documents picked for a merge, in the order the list shows them, and turns them into
 * one new document through the repository. The new document is named from a default name followed
 * by the current time, formatted by a shared formatter.
 */
package app.ui.file

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.convert3.FileRepository
import app.data.dao.FileNode
import app.tag.DispatchFunction
import app.update.OcrItem
import app.utils.LazyConfigHolder
import com.norvetor.scanner.R
import java.util.Date
import l1.m_2

class FileMergeViewModel : ViewModel() {
    val repository: FileRepository by lazy(DispatchFunction.ChannelLookup)

    var selectedFiles: List<OcrItem> = emptyList()

    val mergedResult = MutableLiveData<Any>()

    /**
     * With fewer than two selected files no node is created and the result is 0.
     */
    suspend fun createMergedFile(mergeFlag: Boolean): Long {
        val files = selectedFiles
        if (files.size > 1) {
            // Nodes keep the order of selectedFiles, which the drag callback sets to the order
            // shown.
            var nodes = ArrayList<FileNode>(files.size)

            for (item in files) {
                val node = item.node
                nodes.add(node)
            }

            val now = Date()
            val formatter = LazyConfigHolder.getQuaternaryConfig()
            val formatted = formatter.format(now)
            val base = m_2.s(R.string.docDefaultName)
            val mergedName = "$base $formatted"
            val repoImpl = repository

            // The first document in that order decides which folder receives the merged document.
            val firstFile = nodes[0]
            val parentId  = firstFile.parentId

            val result = repoImpl.createNode(
                nodes,
                mergedName,
                parentId,
                mergeFlag
            )
            // The new document's id, or 0 when the merge failed.
            return result as? Long ?: 0L
        }
        return 0L
    }
}
