/*
 * Supplies creation extras for a view model. It resolves the lazy owner and uses that owner's
 * default extras, or CreationExtras.Empty when the owner has no default factory.
 */
package app.ui.callbacks

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentViewModelExtrasProvider(
    val viewModelLazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val store = viewModelLazy.value
        return if (store is HasDefaultViewModelProviderFactory)
            store.defaultViewModelCreationExtras
        else
            CreationExtras.Empty
    }
}
