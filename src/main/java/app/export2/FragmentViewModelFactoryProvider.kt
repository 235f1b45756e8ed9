/*
 * Supplies the host activity's default view-model factory, and needs the fragment to be attached.
 */
package app.export2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class  FragmentViewModelFactoryProvider(private val fragment: Fragment): () -> ViewModelProvider.Factory {
    override fun invoke()  =  fragment.requireActivity().defaultViewModelProviderFactory
}
