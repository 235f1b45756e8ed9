/*
 * Builds a splash screen whose root view is a NativeAdView showing the app name and launcher icon,
 * then starts a PrivacyDialogCoroutine in the activity's scope once the view exists. The
 * companion's awaitLayoutAndLoad first waits for the ad rules if they are not yet loaded, then
 * checks placement "1002-1-1". If that slot is disabled, it goes straight to MainFragment through
 * showMainFragment. Otherwise it cancels the view's previous job and either marks the view as
 * still needing a load (when it has no size yet) or launches a FeedCollectJob in AdManager.scope
 * and keeps that job on the view.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.ads.AdManager
import app.ads.FeedCollectJob
import app.ads.NativeAdView
import app.cache.UserSettings.settings
import app.core.ActivityTracker
import app.ui.dispatch.LambdaDispatcher
import app.export.LoadingWaitBlock
import app.export.MainActivityStartup
import app.export.MainViewModelObserver
import app.export.PageCountUpdateBlock
import app.export.PrivacyDialogCoroutine
import l1.m_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import app.system.Log2
import app.update.AdRuleManager
import com.norvetor.scanner.R

class SplashFragment : BaseFragment(0) {

    /**
     * Returns the NativeAdView itself as the fragment root, so onViewCreated can cast it back; the
     * view's events go to a LambdaDispatcher bound to this fragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val adView = NativeAdView(requireContext()).apply {
            setText(m_2.s(R.string.app_name))
            setImageResource(R.mipmap.ic_launcher_round)
            setBackgroundResource(R.color.background)

            setOnEvent(LambdaDispatcher(this@SplashFragment, 5))
        }
        return adView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Launches nothing if the root is not the NativeAdView built in onCreateView.
        val adView = view as? NativeAdView ?: return
        val activity = requireActivity()

        // Uses the activity's lifecycleScope rather than the fragment's, so the block's lifetime
        // follows the activity.
        activity.lifecycleScope.launch(block = PrivacyDialogCoroutine(this, adView, activity))
    }

    fun showMainFragment() {
        // Does nothing when the fragment is not attached to a MainActivity, for example when
        // activity is null.
        val activity = activity as? MainActivity ?: return
        val fragmentManager = activity.supportFragmentManager

        val transaction = fragmentManager.beginTransaction()
            .replace(R.id.fragment_container, MainFragment(), MainFragment::class.java.name)

        // After the state is saved, commit() throws IllegalStateException; commitAllowingStateLoss
        // still navigates, but the transaction may be lost if the activity is later restored.
        if (fragmentManager.isStateSaved) {
            transaction.commitAllowingStateLoss()
        } else {
            transaction.commit()
        }

        val lifecycleScope = activity.lifecycleScope
        // PageCountUpdateBlock runs on the main dispatcher only when openCameraOnLaunch is true;
        // an unset setting counts as false.
        if (settings.getBoolean("openCameraOnLaunch", false)) {
            lifecycleScope.launch(Dispatchers.Main, block = PageCountUpdateBlock())
        }
        lifecycleScope.launch(block = MainActivityStartup(activity))
        val viewModel = activity.viewModel.value
        // The observer runs in the view model's own scope, not the activity's lifecycleScope used
        // just above.
        viewModel.viewModelScope.launch(block = MainViewModelObserver(viewModel = viewModel))
    }

    /**
     * The empty body makes detaching a no-op for this fragment.
     */
    override fun detachFromHost() {}

    companion object {
        suspend fun awaitLayoutAndLoad(fragment: SplashFragment, view: NativeAdView) {
            // Rules not loaded yet: suspend on the wait block before checking the slot
            if (!AdRuleManager.loadingState.value) {
                val channel = Channel<Unit>()
                coroutineScope(LoadingWaitBlock(channel))
            }
            val placementId = "1002-1-1"
            if (!AdRuleManager.isSlotAdEnabled(placementId)) {
                fragment.showMainFragment()
                return
            }
            // Any earlier load job is cancelled before the size check, so a deferred load leaves
            // no older job running.
            view.job?.cancel(null)
            val adContainer = view.adContainer
            val adWidth = adContainer.measuredWidth
            val adHeight = adContainer.measuredHeight
            // A zero width or height means the container has not been measured; needsLoad records
            // that a load is still owed.
            if (adWidth <= 0 || adHeight <= 0) {
                view.needsLoad = true
                return
            }
            view.needsLoad = false
            val job = if (adWidth <= 0 || adHeight <= 0) {
                Log2.log(null, "require w > 0 and h > 0, but w = $adWidth, h = $adHeight", 1)
                null
            } else {
                // The ad's context is the tracked top activity; when there is none, the job is
                // null and nothing loads.
                val activity = ActivityTracker.getTopActivity()
                if (activity != null) {
                    AdManager.scope.launch(
                        block = FeedCollectJob(
                            placementId = placementId,
                            context = activity,
                            adContainer = adContainer,
                            adWidth = adWidth,
                            adHeight = adHeight,
                            timeoutMillis = null,
                            view = view
                        )
                    )
                } else {
                    null
                }
            }
            // Stored on the view so the next call can cancel it; it is null when no activity was
            // found.
            view.job = job
        }
    }
}
