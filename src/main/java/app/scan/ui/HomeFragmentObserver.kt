/*
 * Runs a coroutine in the owner's lifecycle scope that takes each entry of
 * HomeFragmentNav.pendingFragments and shows it in the home container of the bound fragment's
 * child fragment manager, removing the previously shown fragment and adding a back stack entry. On
 * destroy it clears HomeFragmentNav.boundFragment and cancels that job.
 */
package app.scan.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.norvetor.scanner.R
import kotlinx.coroutines.launch

internal class HomeFragmentObserver(private val fragment: Fragment) : DefaultLifecycleObserver {

    private val containerId = R.id.home_container

    override fun onCreate(owner: LifecycleOwner) {
        HomeFragmentNav.job = owner.lifecycleScope.launch {
            var lastAdded: Fragment? = null
            for (transition in HomeFragmentNav.pendingFragments) {
                val fragmentManager = fragment.childFragmentManager
                // Uses the fragment this loop added last; before any add, it falls back to the
                // manager's last fragment, or null when there is none.
                val currentFragment = lastAdded ?: if (fragmentManager.fragments.isNotEmpty()) {
                    fragmentManager.fragments.lastOrNull()
                } else {
                    null
                }
                fragmentManager.beginTransaction().also { transaction ->
                    if (currentFragment != null) {
                        transaction.remove(currentFragment)
                    }
                    // The class name serves as both tag and back stack name, so two fragments of
                    // one class share a tag.
                    transaction.add(containerId, transition, transition.javaClass.name)
                        .addToBackStack(transition.javaClass.name)
                    // Set before commit so the next entry removes this fragment even if the commit
                    // has not run yet.
                    lastAdded = transition
                    // A plain commit after state is saved throws IllegalStateException.
                    if (fragmentManager.isStateSaved) {
                        transaction.commitAllowingStateLoss()
                    } else {
                        transaction.commit()
                    }
                }
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        HomeFragmentNav.boundFragment = null
        HomeFragmentNav.job?.cancel()
    }
}
