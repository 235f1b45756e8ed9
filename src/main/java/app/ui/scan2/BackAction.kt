package app.ui.scan2

import androidx.activity.OnBackPressedDispatcherOwner
import androidx.compose.runtime.MutableState

/** The camera's back icon: goes back through the screen's back dispatcher (the fragment's back handling). */
internal class BackAction(
    private val kind: Int,
    private val state: ScanPageState,
    private val owner: OnBackPressedDispatcherOwner?,
    private val activeTab: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        owner?.onBackPressedDispatcher?.onBackPressed()
    }
}
