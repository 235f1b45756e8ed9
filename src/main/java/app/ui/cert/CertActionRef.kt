/*
 * Maps an action code to a click handler: 0 opens the rename dialog, 1 runs the convert flow, and
 * any other value commits page edits. The coroutine branches run in the fragment's lifecycleScope
 * and do nothing when no fragment is attached.
 */
package app.ui.cert

import androidx.lifecycle.lifecycleScope
import app.ui.scan2.ImgProcActionMode
import kotlinx.coroutines.launch

fun CertActionRef(viewModel: CertProcState, action: Int): () -> Unit = {
    when (action) {
        0 -> {
            viewModel.onTitleClick()
        }
        1 -> {
            viewModel.onCompleteClick()
        }
        else -> {
            viewModel.onOkClick()
        }
    }
}

private fun CertProcState.onTitleClick() {
    val fragment = this.fragment.value ?: return
    val scope = fragment.lifecycleScope
    scope.launch {
        renameDialogCoroutine(this@onTitleClick, fragment)
    }
}

private fun CertProcState.onCompleteClick() {
    // If the view model, its document or the fragment is null, the click is silently dropped.
    val vm = viewModel ?: return
    val doc = vm.document ?: return
    val fragment = this.fragment.value ?: return
    fragment.lifecycleScope.launch {
        scanCertCoroutine(fragment, this@onCompleteClick, doc)
    }
}

private fun CertProcState.onOkClick() {
    if (pages.count { it.hasChanges() } != 0) {
        // 有改动的页面计数加一，然后切回模式 0
        pages.forEach { page ->
            if (page.hasChanges()) {
                page.scanState.scanType++
            }
        }

        modeState.value = ImgProcActionMode(0)
    }
}
