/*
 * Chooses the ViewModelProvider.Factory for a lazily resolved owner. It prefers the owner's
 * default factory when the owner implements HasDefaultViewModelProviderFactory, and otherwise
 * falls back to the fragment's own default factory. The owner is resolved only when the factory is
 * first requested.
 */
package app.ui.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class DefaultFactoryLambda(fragment: Fragment, viewModelLazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
    val fragment: Fragment = fragment
    val viewModelLazy: Lazy<ViewModelStoreOwner> = viewModelLazy

    override fun invoke(): ViewModelProvider.Factory {
        val owner = viewModelLazy.value
        // The safe cast yields null for owners without a default factory, which selects the
        // fragment fallback.
        val factory = (owner as? HasDefaultViewModelProviderFactory?)?.defaultViewModelProviderFactory
        return factory ?: fragment.defaultViewModelProviderFactory
    }
}
