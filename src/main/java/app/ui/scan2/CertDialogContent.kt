package app.ui.scan2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.crop.model.CertType
import com.norvetor.scanner.R

/**
 * The certificate mode's type dialog. A tap picks the type (limitState); "make it now" closes the dialog and
 * starts the shots at the first page: the type's outline shows and its name stands in the tab row's place.
 * Back, and the bottom-left "back" step, undo exactly this (ScreenCallback kind 0, CaptureStateHandler step 2).
 */
internal class CertDialogContent(
    private val state: ScanPageState,
    private val activeTab: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        val onSelect = remember(state) { StateUpdater(state, 1) }
        val names = listOf(
            stringResource(R.string.cert_idcard), stringResource(R.string.cert_household),
            stringResource(R.string.cert_passport), stringResource(R.string.cert_drive),
            stringResource(R.string.cert_bank), stringResource(R.string.cert_business),
            stringResource(R.string.cert_one_page),
        )
        ScanComposables.CertDialog(
            selectedIndex = state.limit,
            onSelect = { onSelect(CertType(it)) },
            onMakeNow = {
                state.updateZoomLevel(true)
                state.setLoading(false)
                state.previewReady.value = false
                state.captureReady.value = true
                activeTab.value = names.getOrElse(state.limit - 1) { "" }
                state.setUiState(2)
            },
        )
    }
}
