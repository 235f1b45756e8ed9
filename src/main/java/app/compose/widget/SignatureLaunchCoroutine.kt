/*
 * Opens SignatureActivity, then copies the cached signatures into the view model's list. Emptiness
 * is recorded before the launch so the code can tell that the first signature appeared, and in
 * that case the first entry becomes a step on the pager's current page.
 */
package app.compose.widget

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.BaseComposeFragment
import app.ui.SignatureActivity
import app.cache.DoodleCache
import app.widget.doodle.DoodleSteps
import app.system.ActivityResults

@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
internal suspend fun signatureLaunchCoroutine(fragment: BaseComposeFragment, viewModel: DoodleScreenState) {
    val isEmpty = DoodleCache.getSignatures().isEmpty()
    val context = fragment.requireActivity()
    val intent = Intent(context, SignatureActivity::class.java)
    val activityResult = ActivityResultContracts.StartActivityForResult()
    ActivityResults.launchForResult(context, activityResult, intent)
    val data: List<DoodleSteps> = DoodleCache.getSignatures()
    // Clearing first keeps the list an exact copy of the cache, without duplicates.
    viewModel.signatures.clear()
    viewModel.signatures.addAll(data)
    if (isEmpty && viewModel.signatures.toList().isNotEmpty()) {
        // The first signature added goes straight onto the current page
        viewModel.run {
            val thisStep = signatures.toList().first()
            pageManager.getPage(pageManager.pagerState.currentPage).addStep(thisStep as DoodleSteps)
        }
    }
}
