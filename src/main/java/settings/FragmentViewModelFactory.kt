/*
 * Returns the host activity's default ViewModel factory, not a fragment-scoped one;
 * requireActivity throws when the fragment is detached.
 */
package settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentViewModelFactory(val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
