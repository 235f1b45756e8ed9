/*
 * Lazily returns the host activity's default ViewModel factory; requireActivity throws if the
 * fragment is detached.
 */
package app.model

import androidx.fragment.app.Fragment

fun viewModelProviderFactory(fragment: Fragment): () -> Any {
    return {
        fragment.requireActivity().defaultViewModelProviderFactory
    }
}
