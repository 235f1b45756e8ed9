/*
 * Launches one of six page-scroll coroutines on the given scope, each working on the same
 * PagerController. invoke returns at once, and the scroll runs afterwards on its own.
 */
package app.ui.scan2

import app.crop.PagerController
import app.crop.ScrollToNextPageSuspend
import app.crop.ScrollToPreviousPageSuspend
import app.thumbnail.ScrollToNextPage
import app.thumbnail.ScrollToPreviousPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PagerActionLauncher(
    private val scope: CoroutineScope,
    private val holder: PagerController,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        launchAction()
    }

    fun launchAction() {
        // Kinds 0 and 1 use this package's spring steps, 2 and 3 the app.crop suspend steps, and 4
        // the app.thumbnail previous step; any other value, negatives included, runs the
        // app.thumbnail next step.
        when (kind) {
            0 -> scope.launch { PagerPreviousPageAction(holder).invoke() }
            1 -> scope.launch { PagerNextPageAction(holder).invoke() }
            2 -> scope.launch { ScrollToPreviousPageSuspend(holder).invoke() }
            3 -> scope.launch { ScrollToNextPageSuspend(holder).invoke() }
            4 -> scope.launch { ScrollToPreviousPage(holder).invoke() }
            else -> scope.launch { ScrollToNextPage(holder).invoke() }
        }
    }
}
