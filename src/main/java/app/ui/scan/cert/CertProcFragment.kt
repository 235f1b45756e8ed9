/*
 * Hosts the certificate processing screen. It builds a CertProcState from the shared
 * ScanViewModel's document and pages and mirrors the view model's name and page list into it. In
 * mode 0, back shows an exit confirmation sheet. In any other mode, back reverts all pages and
 * returns to mode 0 while staying on screen. Creation requires a loaded document with enough pages
 * for its certificate type.
 */
package app.ui.scan.cert

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.activityViewModels
import app.cache.UserSettings
import app.crop.model.CertType
import app.dialog.BottomSheetAlertDialog
import app.helper.scan.ScanDocument
import app.ui.BaseComposeFragment
import app.ui.cert.CertProcComposables
import app.ui.cert.CertProcState
import app.ui.scan.ScanViewModel
import app.ui.scan2.ImgProcActionMode
import com.norvetor.scanner.R
import l1.m_2

class CertProcFragment : BaseComposeFragment() {
    private val viewModel by activityViewModels<ScanViewModel>()
    lateinit var state: CertProcState

    /**
     * Never calls super, so the fragment leaves only through the dialog's close.
     */
    override fun handleBackPress() {
        if (state.getMode() == 0) {
            BottomSheetAlertDialog(requireContext()).apply {
                setTitle(m_2.s(R.string.hint))
                setMessage(m_2.s(R.string.alert_ensure_exit_idcard))
                // Only the positive button closes the fragment; otherwise back just shows the
                // sheet.
                setPositiveButton(null) { close() }
                show()
            }
        } else {
            // With no current page nothing changes; the inner mode check repeats the outer else
            // condition.
            state.getCurrentPage()?.let {
                if (state.getMode() != 0) {
                    state.pages.forEach { page -> page.undo() }
                    if (state.getMode() == 1) {
                        // In mode 1 the pager offset returns to the current page's stored rotate
                        // value.
                        state.pager.applyOffset(it.scanState.rotate)
                    } else if (state.getMode() == 2) {
                        // In mode 2 every page's scanType goes up by one, and the recompose scope,
                        // when present, is invalidated so the screen redraws.
                        state.pages.forEach { page -> page.scanState.scanType++ }
                        state.getRecomposeScope()?.invalidate()
                    }
                    // Every non-zero mode ends back in mode 0, so the next back press shows the
                    // exit sheet.
                    state.modeState.value = ImgProcActionMode(0)
                }
            }
        }
    }

    @Composable
    override fun ComposeContent() {
        CertProcComposables.CertProcScreen(state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val doc = viewModel.document
        requireNotNull(doc)
        val type = CertType.flagFor(doc.count)
        // For example, if flagFor gives 2, at least two pages must be loaded or require throws.
        require(viewModel.pages.size >= type)

        // certType takes the document's count, and filtering starts from the user's default filter
        // type.
        state = CertProcState(
            certType = doc.count,
            filterType = UserSettings.defaultImageFilterType,
            viewModel = viewModel,
            title = viewModel.documentName.value ?: ""
        )
        viewModel.documentName.observe(this, ::setStateName)
        viewModel.pagesLive.observe(this, ::setStatePages)
    }

    private fun setStateName(name: String?) {
        state.title.value = name
    }

    private fun setStatePages(documents: List<ScanDocument>) {
        // Replaced in place, so holders of state.pages keep the same list.
        state.pages.clear()
        state.pages.addAll(documents)
    }
}
