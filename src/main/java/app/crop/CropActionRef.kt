/*
 * Handles the confirm click of two crop screens through one function object. Kind 0 first
 * normalises every page rotation on a PageStateHolder. It then either loads all pages in the
 * fragment's lifecycle scope or runs a transition. Any other kind starts runCropFlow for a
 * CropState's document.
 */
package app.crop

import androidx.lifecycle.lifecycleScope
import app.ui.BaseComposeFragment
import kotlinx.coroutines.launch
import app.util5.CommonUtils

/**
 * Kind 0 is the OK click of [PageStateHolder], any other kind the next-step click of [CropState].
 */
class CropActionRef(
    private val receiver: Any,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val holder = receiver as PageStateHolder
                // Integer truncation folds each angle below 360, so 450.5 becomes 90.0; negative
                // angles stay negative.
                holder.pages.forEach { page ->
                    page.scanState.rotate = (page.scanState.rotate.toInt() % 360).toFloat()
                }
                val beforeOk = holder.isMultiPage
                val fragment = holder.loadingState.value as BaseComposeFragment?
                if (beforeOk) {
                    if (fragment != null) {
                        fragment.lifecycleScope.launch {
                            pageLoadAllJob(holder, fragment)
                        }
                    }
                } else {
                    val afterOk = holder.loadingState.value as BaseComposeFragment?
                    if (afterOk != null) {
                        CommonUtils.getDefault().runTransition(afterOk, Unit)
                    }
                }
            }
            else -> {
                val state = receiver as CropState
                val viewModel = state.viewModel
                // The crop flow starts only when the view model, its document and the fragment are
                // all present; otherwise the click is ignored.
                if (viewModel != null) {
                    val document = viewModel.document
                    if (document != null) {
                        val fragment = state.fragmentState.value
                        if (fragment != null) {
                            fragment.lifecycleScope.launch {
                                runCropFlow(document, state, fragment)
                            }
                        }
                    }
                }
            }
        }
    }
}
