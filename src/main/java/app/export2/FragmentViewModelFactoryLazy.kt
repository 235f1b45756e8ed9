/*
 * Chooses the view model factory for a view model whose store owner is resolved lazily. The
 * owner's default factory is preferred when the owner provides one.
 */
package app.export2

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FragmentViewModelFactoryLazy(
    private val `$this_viewModel`: Fragment,
    private val `$viewModelLazy`: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        val getVM = `$viewModelLazy`.value
        val vmStore = getVM as? HasDefaultViewModelProviderFactory
        val factory = vmStore?.defaultViewModelProviderFactory
        if (factory != null) {
            return factory
        }
        // When the owner has no default factory, the fragment's own default factory is used, so a
        // factory is always returned.
        return `$this_viewModel`.defaultViewModelProviderFactory
    }
}
