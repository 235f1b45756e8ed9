/*
 * Supplies a ViewModelProvider.Factory from the lazily resolved owner, using its default factory
 * when the owner implements HasDefaultViewModelProviderFactory.
 */
package app.ui.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryLambda(
    val fragment: Fragment,
    val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerLazy.value
        val factoryProvider = owner as? HasDefaultViewModelProviderFactory
        var factory: ViewModelProvider.Factory? = factoryProvider?.defaultViewModelProviderFactory
        // Otherwise the fragment's own default factory is used.
        return factory ?: fragment.defaultViewModelProviderFactory
    }
}
