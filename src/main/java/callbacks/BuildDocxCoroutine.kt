package callbacks

import app.system.Log2
import app.ui.scan.ocr.OcrResultFragment
import app.utils.LazyConfigHolder
import app.utils.StorageUtils
import appx.CApi
import com.norvetor.scanner.R
import java.util.ArrayList
import java.util.Date

// Writes the given page texts into a new .docx file and returns its path, or null if no path could be made or the write failed.
internal suspend fun buildDocxCoroutine(fragment: OcrResultFragment, list: ArrayList<String>): String? {
    val model = fragment.viewModel
    val cached = model.loadCachedResult()
    // A cached result's name is reused; otherwise the name is the OCR label plus the formatted
    // current date.
    val baseName = cached?.name ?: run {
        val date = Date()
        val formatted = LazyConfigHolder.getQuaternaryConfig().format(date)
        l1.m_2.s(R.string.ocr) + " " + formatted
    }
    // Callers treat a null path as an export failure.
    val path = StorageUtils.resolveDocumentPath(baseName, ".docx", null) ?: return null
    val pages = list.toTypedArray()
    // A failed write is logged, and null is returned in place of the path.
    try {
        CApi.createDocx(pages, path)
    } catch (e: Exception) {
        Log2.logError(null, null, e, false, 11)
        return null
    }
    return path
}
