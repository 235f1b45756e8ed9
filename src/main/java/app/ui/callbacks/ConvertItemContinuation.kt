package app.ui.callbacks

import app.ui.convert.SearchPdfFragment
import com.norvetor.convert.data.FileItemData

// Copies the picked search result into the converter between the progress calls.
suspend fun convertItemContinuation(fragment: SearchPdfFragment, item: FileItemData) {
    fragment.showConvertDialog()
    val s = fragment.convertTask
    // Suspends until the copy finishes, so the progress stays visible throughout.
    s.copyFileToLocal(item, fragment.fileScanner)
    fragment.dismissConvertDialog()
}
