/*
 * Returns the hosting activity's default ViewModel factory; requireActivity throws if the fragment
 * is not attached to an activity.
 */
package app.ui.mine2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class FragmentDefaultFactoryLambda(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
