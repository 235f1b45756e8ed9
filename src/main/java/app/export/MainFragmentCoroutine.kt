package app.export

import adloader.AdLoaders
import app.ads.AdConfig
import app.ui.MainFragment
import app.ui.mine.JoinVipFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.onCompletion
import app.export.FragmentTransitionManager as Navigator
import result.LoadResult
import user.UserInfo
import user.UserRepository

/**
 * Three seconds after start, on the first tab, loads the slot's ad if it is enabled,
 * then opens the VIP page for users without VIP.
 */
class MainFragmentCoroutine(val fragment: MainFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        // Waits three seconds; if the scope is cancelled first, nothing below runs.
        delay(3000L)

        // The tab is checked after the delay, so switching away during the wait skips everything.
        if (fragment.currentTab != 0) return

        if (AdConfig.isSlotAdEnabled("1002-4-2")) {
            fragment.skipHideJob = true

            val activity = fragment.requireActivity()

            AdLoaders.bannerLoader.loadBanner(
                activity,
                "1002-4-2"
            )
                .onCompletion { }
                .collect { }
        }

        val result = UserRepository.userLiveData.value as LoadResult?
        val codeInt = (if (result == null || !result.isSuccess) null else result.value) as UserInfo?
        val accountDetail = codeInt?.raw
        // A missing or failed result, or no VIP info, counts as non-VIP and opens the page.
        if (!(accountDetail != null && accountDetail.vipInfo != null && accountDetail.vipInfo!!.isVip)) {
            Navigator.getDefault().start(
                JoinVipFragment.newJoinVipFragment(true),
                3,
                listOf()
            )
        }
    }
}
