package app.scan.ui

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.norvetor.scanner.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.export.FragmentTransitionManager
import app.export.ShowRequest
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal val navigators = HashMap<FragmentActivity, FragmentTransitionManager>()

/**
 * Binds a navigator to the activity for its lifetime. On create it starts a loop that shows each
 * queued request in the activity's fragment container. On destroy it stops that loop. The job is held in a
 * shared ref so the destroy branch can reach it.
 */
class ActivityObserver(
    private val activity: FragmentActivity,
    private val navigator: FragmentTransitionManager,
    private val job: Ref.ObjectRef<Job?>,
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                navigators[activity] = navigator
                // This loop runs until the transitions channel is closed or the job is cancelled.
                job.element = navigator.scope.launch {
                    for (request in navigator.events) {
                        val fragmentManager = activity.supportFragmentManager
                        suspendCoroutineUninterceptedOrReturn<Any?> { cont ->
                            FragmentTransitionManager.showFragment(
                                navigator, fragmentManager, R.id.fragment_container, request as ShowRequest, cont
                            )
                        }
                    }
                }
            }
            Lifecycle.Event.ON_DESTROY -> {
                // The loop is cancelled before the navigator is unregistered.
                job.element?.cancel()
                navigators.remove(activity)
            }
            else -> {}
        }
    }
}
