package app.ui3

import androidx.lifecycle.lifecycleScope
import app.helper.scan.CropOption
import kotlinx.coroutines.launch

// kind 0: OK click of the count edit screen; any other kind: complete click of the count screen
internal class ClickAdapter(private val receiver: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        onClick()
    }

    private fun onClick() {
        when (kind) {
            0 -> {
                // Kind 0 requires a CountComposeState receiver; any other type throws here.
                val countComposeState = receiver as CountComposeState
                val pageState = countComposeState.pageState
                if (pageState != null) {
                    // The remark is applied to the visible page before the dialog starts.
                    countComposeState.applyRemark(countComposeState.pagerState.currentPage)
                    val fragment = countComposeState.fragmentState.value
                    if (fragment != null) {
                        // Tied to the fragment's lifecycle, so the dialog work is cancelled when
                        // the fragment is destroyed.
                        fragment.lifecycleScope.launch {
                            scanDialogCoroutine(fragment, countComposeState)
                        }
                    }
                }
            }
            else -> {
                val countState = receiver as CountState
                // The message must hold a String. `toList()` stores a snapshot, so later edits to
                // `counts` do not change the saved option.
                countState.scanDoc.scanState.count = CropOption(countState.page, (countState.message.value as String).trim(), countState.date, countState.counts.toList())
                countState.onPageState?.invoke()
            }
        }
    }
}
