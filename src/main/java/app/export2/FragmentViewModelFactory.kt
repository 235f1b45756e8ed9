/*
 * Supplies a ViewModelProvider.Factory on demand: the lazily held owner is resolved when invoked,
 * its default factory is returned when it is a HasDefaultViewModelProviderFactory, and the
 * fragment's own default factory serves otherwise.
 */
package app.export2

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FragmentViewModelFactory(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerLazy.value
        val hasFactory = owner as? HasDefaultViewModelProviderFactory
        if (hasFactory != null) {
            val factory = hasFactory.defaultViewModelProviderFactory
            if (factory != null) return factory
        }
        return fragment.defaultViewModelProviderFactory
    }
}
