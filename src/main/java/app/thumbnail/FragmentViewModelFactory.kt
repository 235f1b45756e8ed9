/*
 * Supplies the host activity's default ViewModel factory instead of the fragment's own;
 * requireActivity throws if this runs before the fragment is attached.
 */
package app.thumbnail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentViewModelFactory(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
