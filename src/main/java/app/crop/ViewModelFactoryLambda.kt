/*
 * Supplies the hosting activity's default view model factory. requireActivity throws
 * IllegalStateException when the fragment is not attached.
 */
package app.crop

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class ViewModelFactoryLambda(private val fragment: Fragment) : (() -> ViewModelProvider.Factory) {

    override fun invoke(): ViewModelProvider.Factory {
        val factory = fragment.requireActivity().defaultViewModelProviderFactory
        return factory
    }
}
