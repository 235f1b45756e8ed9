/*
 * Launches a reload job and an update job, in no set order, for each changed ScanDocument page in
 * the receiver scope, joins them all, then calls runTransition with the fragment.
 */
package app.compose.widget

import app.ui.BaseComposeFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import app.helper.scan.ScanDocument
import app.util5.CommonUtils

@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
internal suspend fun CoroutineScope.markSyncCoroutine(fragment: BaseComposeFragment, viewModel: DoodleScreenState) {
    val asyncSet = mutableListOf<Job>()

    viewModel.run {
        pages.filterIsInstance<ScanDocument>().forEach { page ->
            if (page.hasChanges()) {
                val reload: Job = launch {
                    ReloadSuspendTask(page)()
                }
                asyncSet.add(reload)

                val save: Job = launch {
                    UpdateSuspendTask(page)()
                }
                asyncSet.add(save)
            }
        }

        // joinAll on an empty list returns at once, so with no changed pages the transition runs
        // immediately.
        asyncSet.joinAll()
        CommonUtils.getDefault().runTransition(fragment, Unit)
    }
}
