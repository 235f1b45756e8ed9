package app.ui.scan.ocr

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.activityViewModels

import app.ui.BaseComposeFragment
import app.ui.scan.ScanViewModel

import callbacks.PageListLambda

import modes.ScreenMode

import observers.ObserverAdapter

import ocrui.OcrState

import pagestate.StateDefaults

import screens.OcrScreen

class OcrFragment : BaseComposeFragment() {

    private val viewModel by activityViewModels<ScanViewModel>()

    internal lateinit var state: OcrState

    @Composable
    override fun ComposeContent() {
        OcrScreen(state)
    }

    override fun handleBackPress() {
        val s = state
        // Only an active edit in mode 1 is handled here: edits are undone, the mode goes to 2, and
        // the rotation is restored. The screen stays open.
        if (s.mode() == 1 && s.isEditing) {
            val oldPage = s.currentPage()
            // With no current page the back press is consumed and does nothing, since super is
            // never reached.
            if (oldPage == null || s.mode() != 1) return
            s.editedPages.forEach { it.undo() }
            s.screenMode.value = ScreenMode(2)
            s.transform.setRotation(oldPage.scanState.rotation)
            return
        }
        super.handleBackPress()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val scan = viewModel
        // Both checks throw IllegalArgumentException, so this screen needs a scan with at least
        // one page and a document.
        require(scan.pages.isNotEmpty())
        val doc = requireNotNull(scan.document)
        state = OcrState(
            scan,
            doc.docId,
            doc.userAdded,
            StateDefaults.create(),
            !doc.userAdded,
        )
        scan.pagesLive.observe(this, ObserverAdapter(PageListLambda(19, this, doc), 21))
    }
}
