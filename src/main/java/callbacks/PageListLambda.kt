package callbacks

import app.export.FragmentTransitionManager
import app.helper.scan.ScanDocument
import app.ui.scan.ocr.OcrFragment
import app.util5.CommonUtils
import androidx.fragment.app.who

/**
 * The scan's page list as the OCR page screen observes it (kind 19): an empty list closes the
 * screen; otherwise the screen's pages become the scan's pages.
 */
class PageListLambda(
    private val kind: Int,
    private val target: Any?,
    private val payload: Any?,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val pages = value as List<ScanDocument>
        val fragment = target as OcrFragment
        if (pages.isEmpty()) {
            CommonUtils.getByName(fragment.who)?.let { FragmentTransitionManager.closeFragment(it, fragment) }
        } else {
            val state = fragment.state
            state.pages.clear()
            state.pages.addAll(pages)
        }
    }
}
