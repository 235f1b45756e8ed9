/*
 * Returns a lambda that reads the host activity's default ViewModel factory only when invoked;
 * requireActivity throws if the fragment is detached.
 */
package app.ui.home2

import androidx.fragment.app.Fragment

fun FragmentActivityFactory(fragment: Fragment) = {
    fragment.requireActivity().defaultViewModelProviderFactory
}
