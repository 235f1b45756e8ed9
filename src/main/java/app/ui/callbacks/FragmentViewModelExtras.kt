/*
 * Supplies CreationExtras for a view model lookup. Reading the Lazy resolves the store owner on
 * the first call, and an owner without default-factory support yields CreationExtras.Empty.
 */
package app.ui.callbacks

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentViewModelExtras(val viewModelLazy: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val owner = viewModelLazy.value
        val hasDefault = owner as? HasDefaultViewModelProviderFactory
        return if (hasDefault != null) hasDefault.defaultViewModelCreationExtras
            else CreationExtras.Empty
    }
}
