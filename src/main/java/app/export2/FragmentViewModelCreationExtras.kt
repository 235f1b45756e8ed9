/*
 * Supplies creation extras for a view model store owner, which is resolved only when invoke runs.
 * Owners that provide default extras return theirs, and any other owner gets CreationExtras.Empty.
 */
package app.export2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentViewModelCreationExtras(
    private val `$viewModelLazy`: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override operator fun invoke(): CreationExtras {
        val getVM = `$viewModelLazy`.value
        val vmStore = getVM as? HasDefaultViewModelProviderFactory
        return vmStore?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
