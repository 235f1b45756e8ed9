package app.export

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.compose2.LongStateHolder
import app.ui.TestFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps the on-screen selected tab in sync with the tab state holder.
 * Each time the held tab changes, switch to it (or roll the holder back if refused).
 */
class TabSyncCoroutine(
    val tabPrefs: LongStateHolder,
    val fragment: TestFragment,
    val selectedTab: MutableState<Int>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // snapshotFlow emits the current value first, then each distinct change; collect suspends
        // until the scope is cancelled.
        snapshotFlow { tabPrefs.getValue() }.collect(TabSelectCollector(fragment, tabPrefs, selectedTab))
    }
}
