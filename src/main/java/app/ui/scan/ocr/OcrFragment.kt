package app.ui.scan.ocr

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.activityViewModels

import app.ui.BaseComposeFragment
import app.ui.scan.ScanViewModel

import app.cache.UserSettings
import app.crop.model.FilterOptionNone
import app.ui.doc2.FunctionObserver
import app.util.AppUtils.Companion.OcrScreen

import callbacks.OcrPageState
import callbacks.PageListLambda

class OcrFragment : BaseComposeFragment() {

    private val viewModel by activityViewModels<ScanViewModel>()

    internal lateinit var state: OcrPageState

    @Composable
    override fun ComposeContent() {
        OcrScreen(state)
    }

    override fun handleBackPress() {
        val s = state
        // Only an active edit in mode 1 (the crop of a selectable screen) is handled here: edits
        // are undone, the mode goes to 2, and the rotation is restored. The screen stays open.
        if (s.getMode() == 1 && s.selectable) {
            val oldPage = s.getCurrentPage()
            // With no current page the back press is consumed and does nothing, since super is
            // never reached.
            if (oldPage == null || s.getMode() != 1) return
            s.pages.forEach { it.undo() }
            s.modeState.value = FilterOptionNone(mode = 2)
            s.pager.applyOffset(oldPage.scanState.rotate)
            return
        }
        super.handleBackPress()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val scan = viewModel
        // Both checks throw IllegalArgumentException, so this screen needs a scan with at least
        // one page and a document. Pages taken in the camera's crop mode (the record's flag) can
        // each be recaptured, cropped, rotated or deleted, from the plain view (mode 2); a single
        // page opens in its crop (mode 1). Recognition starts in the default language.
        require(scan.pages.isNotEmpty())
        val doc = requireNotNull(scan.document)
        state = OcrPageState(
            scan,
            doc.first,
            doc.flag,
            UserSettings.defaultOcrLang.orEmpty(),
            if (!doc.flag) 1 else 2,
        )
        scan.pagesLive.observe(this, FunctionObserver(PageListLambda(19, this, doc), 21))
    }
}
