/*
 * Chooses the view model factory. It uses the store owner's default factory when the owner has
 * one, and otherwise the fragment's own default. Reading the Lazy resolves the owner on the first
 * call.
 */
package app.ui.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FragmentViewModelFactory(val fragment: Fragment, val viewModelLazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = viewModelLazy.value
        val hasDefault = owner as? HasDefaultViewModelProviderFactory
        return if (hasDefault != null)
            (hasDefault.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory)
            else fragment.defaultViewModelProviderFactory
    }
}
