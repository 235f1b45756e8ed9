/*
 * Supplies a ViewModel factory for the fragment: the lazily resolved owner's default factory when
 * it has one, else the fragment's own default factory.
 */
package app.export2

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class DefaultFactoryProvider(
    private val fragment: Fragment,
    private val viewModelLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {

        // The owner is resolved only when the factory is requested, not when this provider is
        // constructed.
        val owner = viewModelLazy.value

        // Falls back to the fragment's factory when the owner provides none
        return (if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory else null)
            ?: fragment.defaultViewModelProviderFactory
    }
}
