package app.ui.doc2

import androidx.fragment.app.who
import app.ads.AdConfig
import app.export.FragmentTransitionManager
import app.ui.doc.DocFragment
import app.util5.CommonUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The interstitial of [slot] on leaving a document: its events go to MultiModeCallback mode 0,
 * which reports the show and click and closes the screen when the ad closes. When no event comes
 * within 3000 ms (no ad), the screen closes all the same.
 */
class CollectExportFlowCoroutine(
    private val slot: String,
    private val fragment: DocFragment,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val pending = Ref.ObjectRef<Job?>()
        pending.element = scope.launch {
            delay(3000)
            fragment.job = null
            CommonUtils.getByName(fragment.who)?.let { FragmentTransitionManager.closeFragment(it, fragment) }
        }
        AdConfig.adFlowFactory.loadBanner(fragment.requireActivity(), slot).collect(MultiModeCallback(0, pending, fragment, slot))
    }
}
