/*
 * Chooses a ViewModelProvider.Factory. It prefers the default factory of the lazily resolved owner
 * and falls back to the fragment's default factory.
 */
package app.ui.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FragmentViewModelFactoryProvider(
    val fragment: Fragment,
    val viewModelLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val store = viewModelLazy.value
        val factory = if (store is HasDefaultViewModelProviderFactory)
            store.defaultViewModelProviderFactory
        else
            null
        // The fallback is reached only when the owner does not implement
        // HasDefaultViewModelProviderFactory.
        return factory ?: fragment.defaultViewModelProviderFactory
    }
}
