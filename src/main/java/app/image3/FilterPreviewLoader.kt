/*
 * Returns a suspend block that runs the default fragment transition on the given fragment only
 * after every page job has joined.
 */
package app.image3

import app.export.FragmentTransitionManager
import app.ui.BaseComposeFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

// Loads every scan page in parallel, then notifies the fragment.
fun filterPreviewLoader(
    viewModel: ThumbnailLoader,
    baseComposeFragment: BaseComposeFragment
): suspend CoroutineScope.() -> Unit = {
    val jobs = ArrayList<Job>()
    for (page in viewModel.scanPages) {
        // Each page gets two separate coroutines, so writeInfo and renderSnapshot of the same page
        // can run concurrently.
        jobs.add(launch { page.writeInfo() })
        jobs.add(launch { page.renderSnapshot() })
    }
    jobs.joinAll()
    FragmentTransitionManager.getDefault().runTransition(baseComposeFragment, Unit)
}
