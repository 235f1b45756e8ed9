/*
 * Gathers page texts and writes them to a .docx on the IO dispatcher through buildDocxCoroutine.
 * It then opens the system share flow for that file with the Word document MIME type. When no text
 * is found, or no path comes back, it shows a toast with a 130dp vertical offset instead.
 */
package callbacks

import androidx.core.util.TypedValueCompat
import androidx.fragment.app.FragmentActivity
import app.compose.widget.VisibilityOrToastLambda
import app.system.ActivityResults
import app.system.DisplayInfoProvider
import app.system.ShareParams
import app.ui.common.DelegatingPopupConfig
import app.ui.helper.ToastHelper
import app.ui.scan.ocr.OcrResultFragment
import app.update.fileToUri
import com.norvetor.scanner.R
import app.utils.wordsToText
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Collects the text of all pages (or only the edited one) and shares it as a .docx file.
internal suspend fun exportTextCoroutine(fragment: OcrResultFragment, docx: Boolean) {
    val list = ArrayList<String>()
    if (docx) {
        val selected = fragment.viewModel.selectedCount.value
        // With no selected value, the first page counts as current, so its text comes from the
        // editor.
        val selectedIndex = selected ?: 0
        val iterator = fragment.viewModel.pages.iterator()
        var index = 0
        while (iterator.hasNext()) {
            val nextIndex = index + 1
            val page = iterator.next()
            val text: String?
            if (index == selectedIndex) {
                // The current page is taken from the editor, which may hold unsaved edits.
                text = fragment.binding.editText.text.toString()
            } else {
                val ocr = page.scanState.ocr
                if (ocr != null) {
                    val autoParagraph = ocr.autoParagraph
                    // Other pages rebuild their text from stored OCR words, following each page's
                    // autoParagraph setting; a page without OCR gives null.
                    val sequence = wordsToText(ocr.words, autoParagraph, false)
                    text = sequence?.toString()
                } else {
                    text = null
                }
            }
            // Empty or null texts are dropped: with three pages, selection 1 and no OCR on page 2,
            // the list holds page 0's OCR text and then the editor text.
            if (!text.isNullOrEmpty()) {
                list.add(text)
            }
            index = nextIndex
        }
    } else {
        val text = fragment.binding.editText.text.toString()
        if (text.length > 0) {
            list.add(text)
        }
    }
    if (list.isEmpty()) {
        val message = l1.m_2.s(R.string.noTextToExport)
        ToastHelper.setStyle(DelegatingPopupConfig(ToastHelper.currentStyle, VisibilityOrToastLambda(false, 2)))
        ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics()).toInt())
        ToastHelper.show(message)
        return
    }
    // The file write runs off the main thread; the share call and the toasts run after resuming on
    // the caller's dispatcher.
    val path = withContext(Dispatchers.IO) { buildDocxCoroutine(fragment, list) }
    if (!path.isNullOrEmpty()) {
        val activity: FragmentActivity = fragment.requireActivity()
        val shareParams = ShareParams(
            fileToUri(path),
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        )
        ActivityResults.share(activity, shareParams)
    } else {
        val message = l1.m_2.s(R.string.export) + l1.m_2.s(R.string.failed)
        ToastHelper.setStyle(DelegatingPopupConfig(ToastHelper.currentStyle, VisibilityOrToastLambda(false, 2)))
        ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics()).toInt())
        ToastHelper.show(message)
    }
}
