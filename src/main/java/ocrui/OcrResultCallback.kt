package ocrui

import androidx.lifecycle.lifecycleScope
import app.kotlin.PushUtils
import app.ui.scan.ocr.OcrResultFragment
import callbacks.OcrResultSaveJob
import kotlinx.coroutines.launch
import app.utils.wordsToText
import l1.m_2

/**
 * The OCR result screen's callbacks. Kinds 0 and 2 are the leave confirmations (leave the
 * preview; leave without saving): the screen closes. Kind 1 saves before leaving. Kind 3 observes
 * the page index and shows that page: its image with the word boxes, its text (its words with
 * their edits and strikes), its number and its language.
 */
class OcrResultCallback(private val kind: Int, private val fragment: OcrResultFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0, 2 -> fragment.close()
            1 -> fragment.lifecycleScope.launch { OcrResultSaveJob(fragment).run() }
            else -> showPage(value as Int)
        }
    }

    private fun showPage(index: Int) {
        val viewModel = fragment.viewModel
        val page = viewModel.pages.getOrNull(index) ?: return
        val binding = fragment.binding
        val ocr = page.scanState.ocr
        binding.imagePreview.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(page.snapshotUri))
        binding.imagePreview.setOcr(ocr)
        binding.textPage.text = "${index + 1}/${viewModel.pages.size}"
        binding.textLang.text = m_2.s(PushUtils.getOcrLangStringRes(ocr?.lang.orEmpty()))
        // The words with their edits, as Save stores them: after a re-recognition, the new words.
        val text = if (ocr == null) null else wordsToText(ocr.words, ocr.autoParagraph, false)
        binding.editText.setText(text ?: "")
    }
}
