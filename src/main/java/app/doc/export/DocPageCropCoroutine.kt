package app.doc.export

import androidx.lifecycle.lifecycleScope
import app.ui.doc.page.DocPageFragment
import com.norvetor.scanner.R
import app.dialog.BottomSheetAlertDialog
import app.ui.helper.AppHelper
import app.export.Outcome
import app.util5.CommonUtils
import app.update.OcrServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DocPageCropCoroutine(
    private val pageItem: DocPagePair,
    private val fragment: DocPageFragment,
    // True once the dialog below has been answered with "go on": the page is cropped as one
    // without OCR output.
    private val goOn: Boolean = false,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val scanDoc = pageItem.scanPage
        // A page that already has OCR output is not cropped here; the dialog asks the user to
        // confirm and this call returns.
        if (!goOn && scanDoc.scanState.ocr != null) {
            val dialog = BottomSheetAlertDialog(fragment.requireContext())
            dialog.setTitle(fragment.getString(R.string.crop))
            dialog.setMessage(fragment.getString(R.string.ocr_retry_hint))
            dialog.setPositiveButton(fragment.getString(R.string.go_on)) { fragment.lifecycleScope.launch(block = DocPageCropCoroutine(pageItem, fragment, true)) }
            dialog.show()
            return
        }

        val cropFragment = AppHelper.newDocPageCropFragment(scanDoc)
        // Suspends until the crop screen closes; a canceled result leaves the page and its version
        // untouched.
        val outcome = CommonUtils.getDefault().awaitShowFragment(cropFragment, 3)
        if (outcome == Outcome.NONE) {
            return
        }
        // After "go on" the saved crop drops the page's recognition, so the next one reads the page anew.
        if (goOn) scanDoc.updateState(scanDoc.scanState.apply { ocr = null })
        // The viewer is redrawn, so it shows the page as saved (its info may be a new object since a
        // crop left with back).
        fragment.state.recomposeScope.value?.invalidate()

        // For scan types other than 6, only the version is bumped; snapshot rendering and OCR
        // recording are skipped. Either way the open document screen then reloads its pages from
        // their files.
        if (scanDoc.scanState.scanType != 6) {
            scanDoc.scanState.version = scanDoc.scanState.version + 1
            OcrServiceLocator.INSTANCE.cache.refreshFolder(pageItem.docPage.fileId)
            return
        }

        scanDoc.renderSnapshot()
        // Bumped last, after the snapshot, to mark the page as changed.
        scanDoc.scanState.version = scanDoc.scanState.version + 1
        fragment.state.recomposeScope.value?.invalidate()
        OcrServiceLocator.INSTANCE.cache.refreshFolder(pageItem.docPage.fileId)
    }
}
