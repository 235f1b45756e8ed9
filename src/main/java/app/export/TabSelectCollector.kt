package app.export

import androidx.compose.runtime.MutableState
import app.ui.TestFragment
import app.compose2.LongStateHolder
import kotlinx.coroutines.flow.FlowCollector
import app.system.Log2

/**
 * Collects tab indices and applies them to the fragment.
 * On a successful tab switch, updates the selected tab and logs the change; on refusal,
 * rolls the holder back so it stays in sync with the selected tab.
 */
class TabSelectCollector(
    val fragment: TestFragment,
    val tabPrefs: LongStateHolder,
    val selectedTab: MutableState<Int>
) : FlowCollector<Number> {

    suspend fun handleTabChange(tab: Int) {
        // Re-emissions of the current tab are ignored, so switchTab runs only on real changes.
        if (tab == selectedTab.value) return
        if (fragment.switchTab(tab)) {
            // Captured before the overwrite so the log shows both the old and the new tab.
            val previousTab = selectedTab.value
            selectedTab.value = tab
            Log2.log(null, "switch tab $previousTab to $tab", null, false, 13)
        } else {
            // On refusal the holder is reset to the still-selected tab, written only when the two
            // differ.
            val tabInt = selectedTab.value
            if (tabInt != tabPrefs.getValue().toInt()) {
                tabPrefs.longState.longValue = tabInt.toLong()
            }
        }
    }

    /**
     * Number.toInt drops any fractional part before comparing with the selected tab.
     */
    override suspend fun emit(value: Number) {
        handleTabChange(value.toInt())
    }
}
