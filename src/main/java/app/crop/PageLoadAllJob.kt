/*
 * Saves every page's info and renders its snapshot concurrently, with two child jobs per page. It
 * waits for all of them before running the default fragment transition, and with no pages it
 * transitions at once.
 */
package app.crop

import app.export.FragmentTransitionManager
import app.ui.BaseComposeFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

suspend fun CoroutineScope.pageLoadAllJob(pageState: PageStateHolder, fragment: BaseComposeFragment) {
    val jobs = ArrayList<Job>()
    for (page in pageState.pages) {
        jobs.add(launch { page.writeInfo() })
        jobs.add(launch { page.renderSnapshot() })
    }
    jobs.joinAll()
    FragmentTransitionManager.getDefault().runTransition(fragment, Unit)
}
