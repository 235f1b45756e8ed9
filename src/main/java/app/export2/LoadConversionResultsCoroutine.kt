/*
 * Publishes a list to sortedFiles. It starts with a synthetic folder entry, id -100L, with a fixed
 * title and the view model's item count, followed by the given items in their order.
 */
package app.export2

import app.ui.file.FileListViewModel
import app.update.OcrTaskList

internal class  LoadConversionResultsCoroutine(private val viewModel: FileListViewModel, private val items:List<app.update.OcrItem>) {

    suspend fun run() {

        val folderItem = OcrTaskList(-100L, "文档转换结果", viewModel.computeItemCount())
        val resultList = arrayListOf<app.update.OcrItem>(folderItem)
        items.toCollection(resultList)
        viewModel.sortedFiles.value = resultList
    }

}
