package app.scan.ui

import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.norvetor.scanner.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Binds a navigator to the activity for its lifetime. On create it starts a loop that turns queued
 * transitions into fragment transactions. On destroy it stops that loop. The job is held in a
 * shared ref so the destroy branch can reach it.
 */
internal class ActivityObserver(
    private val activity: FragmentActivity,
    private val navigator: FragmentNavigator,
    private val job: Ref.ObjectRef<Job?>,
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                navigators[activity] = navigator
                // This loop runs until the transitions channel is closed or the job is cancelled.
                job.element = navigator.scope.launch {
                    for (transition in navigator.transitions) {
                        val fragmentManager = activity.supportFragmentManager
                        // Only the top fragment is replaced. It is null when the activity has no
                        // fragments yet, so the first transition just adds.
                        val currentFragment = fragmentManager.fragments
                            .lastOrNull()
                        fragmentManager.beginTransaction()
                            .also { transaction ->
                                when (transition.requestCode) {
                                    1 -> transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                    2 -> transaction.setCustomAnimations(
                                        R.anim.slide_from_right,
                                        R.anim.slide_no_op,
                                        R.anim.slide_no_op,
                                        R.anim.slide_to_right
                                    )
                                    3 -> transaction.setCustomAnimations(R.anim.slide_from_bottom, 0, 0, R.anim.slide_to_bottom)
                                }
                                // Views already collected, or without a transition name, are
                                // skipped, since a shared element needs a non-empty name.
                                transition.sharedViews?.forEach { view ->
                                    val viewNonNull = view.get() ?: return@forEach
                                    val name = ViewCompat.getTransitionName(viewNonNull)
                                    if (name.isNullOrEmpty()) {
                                        return@forEach
                                    }
                                    transaction.addSharedElement(viewNonNull, name)
                                }
                                if (currentFragment != null) {
                                    transaction.remove(currentFragment)
                                }
                                transaction.add(R.id.fragment_container, transition.fragment, transition.fragment.javaClass.name)
                                    .addToBackStack(transition.fragment.javaClass.name)
                                // After the state is saved, commit() throws, so this transaction
                                // may be lost if the activity is restored.
                                if (fragmentManager.isStateSaved) {
                                    transaction.commitAllowingStateLoss()
                                } else {
                                    transaction.commit()
                                }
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
