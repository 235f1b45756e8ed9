package app.ui3

import androidx.lifecycle.lifecycleScope
import app.helper.scan.CropOption
import app.scan.CountType
import kotlinx.coroutines.launch

// kind 0: OK click of the count edit screen; any other kind: complete click of the count screen
internal class ClickAdapter(private val receiver: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        onClick()
    }

    private fun onClick() {
        when (kind) {
            // (kind 0, the count edit screen's OK: parked in ClickAdapter.2.kt until CountComposeState builds)
            else -> {
                val countState = receiver as CountState
                // The message must hold a String. `toList()` stores a snapshot, so later edits to
                // `counts` do not change the saved option.
                countState.scanPage.scanState.count = CropOption(CountType(countState.pageIndex), (countState.message.value as String).trim(), countState.date, countState.counts.toList())
                countState.onAction?.invoke()
            }
        }
    }
}
