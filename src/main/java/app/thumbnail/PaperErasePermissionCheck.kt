/*
 * A coroutine body that checks reward eligibility for the activity under a fixed key. On failure
 * it looks up the page info for the fragment's who and, if some exists, dismisses the fragment.
 */
package app.thumbnail

import androidx.fragment.app.who
import app.ui.scan.paper.PaperEraseFragment
import app.update.RewardGate
import app.helper.scan.ScanPageInfo
import kotlinx.coroutines.CoroutineScope
import app.util5.CommonUtils

class PaperErasePermissionCheck(
    private val fragment: PaperEraseFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val value = RewardGate.checkRewardEligibility(fragment.requireActivity(), "1002-3-11")
        if (value.isFailure) {
            val pageInfo = CommonUtils.getById(fragment.who)
            if (pageInfo != null) {
                ScanPageInfo.dismissFragment(pageInfo, fragment)
            }
        }
        // The outcome goes into isErasing and onto eventChannel, where PaperEraseCleanup acts only
        // on true; trySend does not suspend, and its result is ignored.
        val isErasing = value.isSuccess
        fragment.isErasing = isErasing
        fragment.eventChannel.trySend(isErasing)
    }
}
